package com.valbeno.zt.util;

/**
 * Fav and order states are strings ("1", "0"), so compare them with equals. Login types skip 3 and
 * 4, with QQ at 5. Bind states are short values. Order states run 0 to 4. Circle directions are
 * LEFT 0 and RIGHT 1.
 */
public final class ConstantUtil {
	/**
	 * The request URL.
	 */
	public final static String requestUrl = "http://cloud.service.example/app.ashx";
	/**
	 * Fav or order status.
	 */
	public final static class FavOrOderStatus {
		/**
		 * The status is my favorite.
		 */
		public final static String MYFAV = "1";
		/**
		 * The status is my order.
		 */
		public final static String MYORDER = "0";
	}

	/**
	 * Login type.
	 */
	public final static class LoginType {
		/**
		 * Default login.
		 */
		public final static int DEFAULT_LOGIN = 0;
		/**
		 * Phone login.
		 */
		public final static int PHONE_LOGIN = 1;
		/**
		 * E-mail login.
		 */
		public final static int EMAIL_LOGIN = 2;
		/**
		 * QQ login.
		 */
		public final static int QQ_LOGIN = 5;
	}

	/**
	 * Bind Request Status.
	 */
	public final static class BindRequestStatus {
		/**
		 * Bind request status.
		 */
		public final static short BIND = 1;
		/**
		 * Unbind request status.
		 */
		public final static short UNBIND = 2;
	}

	/**
	 * Order Request status.
	 */
	public final static class OrderStauts {
		/**
		 * Order success status.
		 */
		public final static int ORDER_SUCCESS = 0;
		/**
		 * Order locked status.
		 */
		public final static int ORDER_LOCKED = 1;
		/**
		 * Order failed status.
		 */
		public final static int ORDER_FAILED = 2;
		/**
		 * Order cancel status.
		 */
		public final static int ORDER_CANCEL = 3;
		/**
		 * Order in processing.
		 */
		public final static int ORDER_PROCESS = 4;
	}
	/**
	 * Circle To Direction
	 */
	public final static class CircleToDirection {
		/**
		 * To left 
		 */
		public final static int LEFT = 0;
		/**
		 * To right
		 */
		public final static int RIGHT = 1;
	}
}
