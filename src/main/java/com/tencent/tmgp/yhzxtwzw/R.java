package com.tencent.tmgp.yhzxtwzw;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f040000;
	}
	
	public static final class drawable {
		public static final int public_sdk_self_ic_launcher = 0x7f020005;
		public static final int public_sdk_self_demo_main = 0x7f020004;
		public static final int public_sdk_self_demo_btn_main_n = 0x7f020002;
		public static final int public_sdk_self_demo_btn_main_s = 0x7f020003;
		public static final int public_sdk_self_demo_btn_login_s = 0x7f020001;
		public static final int public_sdk_self_demo_btn_login_n = 0x7f020000;
		public static final int public_sdk_self_sdk_login_bg = 0x7f020006;
		public static final int public_sdk_self_ya_login_bt_selector = 0x7f020008;
		public static final int public_sdk_self_ya_bt_selector = 0x7f020007;
	}

	public static final class id {
	    public static final int ya_channel_center = 0x7f050000;
		public static final int ya_pay_bt = 0x7f050001;
		public static final int ya_switch_account_bt = 0x7f050002;
		public static final int ya_submit_role_data_bt = 0x7f050003;
		public static final int logout_bt = 0x7f050004;
		public static final int forum_bt = 0x7f050005;
		public static final int ya_login_bt = 0x7f050006;
		public static final int ya_enter_game_bt = 0x7f050007;
	}

	public static final class attr {

	}

	public static final class layout {
		public static final int public_sdk_self_game = 0x7f030000;
		public static final int public_sdk_self_game_login = 0x7f030001;
	}
}
