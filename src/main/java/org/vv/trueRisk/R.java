package org.vv.trueRisk;

public final class R {
	
	public static final class style {
		public static final int AppBaseTheme=0x7f060000;
		public static final int AppTheme=0x7f060001;
		public static final int black_bold=0x7f060002;
		public static final int black_normal=0x7f060003;
		public static final int white_bold=0x7f060004;
		public static final int white_noraml=0x7f060005;
	}
	public static final class string {
		public static final int app_name=0x7f050000;
		public static final int back=0x7f05000a;
		public static final int dlg_cancel=0x7f05000f;
		public static final int dlg_exit=0x7f05000e;
		public static final int dlg_exit_tip=0x7f05000d;
		public static final int dlg_support=0x7f050010;
		public static final int tip1=0x7f050001;
		public static final int tip10=0x7f05000b;
		public static final int tip11=0x7f05000c;
		public static final int tip2=0x7f050002;
		public static final int tip3=0x7f050003;
		public static final int tip4=0x7f050004;
		public static final int tip5=0x7f050005;
		public static final int tip6=0x7f050006;
		public static final int tip7=0x7f050007;
		public static final int tip8=0x7f050008;
		public static final int tip9=0x7f050009;
	}
	public static final class layout {
		public static final int activity_welcome=0x7f030000;
		public static final int ad=0x7f030001;
		public static final int content=0x7f030002;
		public static final int create_dlg=0x7f030003;
		public static final int custom=0x7f030004;
		public static final int custom_item=0x7f030005;
		public static final int main=0x7f030006;
	}
	public static final class id {
		public static final int ad_layout=0x7f070001;
		public static final int btn_back=0x7f07000c;
		public static final int btn_cancel=0x7f07000b;
		public static final int btn_create=0x7f070013;
		public static final int btn_create_real=0x7f07000d;
		public static final int btn_create_risk=0x7f07000e;
		public static final int btn_save=0x7f07000a;
		public static final int btn_sel=0x7f070010;
		public static final int btn_shake=0x7f070012;
		public static final int et_txt=0x7f070009;
		public static final int imageView1=0x7f070008;
		public static final int iv_bg=0x7f070004;
		public static final int iv_da=0x7f070015;
		public static final int iv_next=0x7f070006;
		public static final int iv_zhen=0x7f070014;
		public static final int linearLayout1=0x7f070002;
		public static final int ll_ad=0x7f070007;
		public static final int lv_content=0x7f07000f;
		public static final int tv_app_title=0x7f070003;
		public static final int tv_content=0x7f070005;
		public static final int tv_sel=0x7f070011;
		public static final int v_welcome=0x7f070000;
	}
	public static final class drawable {
		public static final int bg1=0x7f020000;
		public static final int btn_bg=0x7f020001;
		public static final int btn_left=0x7f020002;
		public static final int btn_sel_all=0x7f020003;
		public static final int btn_sel_no=0x7f020004;
		public static final int button=0x7f020005;
		public static final int cancel=0x7f020006;
		public static final int card0=0x7f020007;
		public static final int da=0x7f020008;
		public static final int head=0x7f020009;
		public static final int heart=0x7f02000a;
		public static final int ic_launcher=0x7f02000b;
		public static final int ic_left_disabled=0x7f02000c;
		public static final int ic_left_normal=0x7f02000d;
		public static final int ic_left_press=0x7f02000e;
		public static final int ic_real=0x7f02000f;
		public static final int ic_risk=0x7f020010;
		public static final int ic_sel_all_disable=0x7f020011;
		public static final int ic_sel_all_normal=0x7f020012;
		public static final int ic_sel_all_press=0x7f020013;
		public static final int ic_sel_no_disable=0x7f020014;
		public static final int ic_sel_no_normal=0x7f020015;
		public static final int ic_sel_no_press=0x7f020016;
		public static final int ic_shake=0x7f020017;
		public static final int ic_shake_gray=0x7f020018;
		public static final int icon=0x7f020019;
		public static final int item_bg=0x7f02001a;
		public static final int main_bg=0x7f02001b;
		public static final int next=0x7f02001c;
		public static final int save=0x7f02001d;
		public static final int star=0x7f02001e;
		public static final int tip0=0x7f02001f;
		public static final int toolbar=0x7f020020;
		public static final int top=0x7f020021;
		public static final int writing=0x7f020022;
		public static final int zhen=0x7f020023;
	}
	public static final class attr {
	}
	public static final class anim {
		public static final int scale_big=0x7f040000;
		public static final int view_move_left_hide=0x7f040001;
		public static final int view_move_left_show=0x7f040002;
		public static final int view_move_right_hide=0x7f040003;
		public static final int view_move_right_show=0x7f040004;
		public static final int vv_cycle=0x7f040005;
		public static final int vv_shake=0x7f040006;
	}
}
