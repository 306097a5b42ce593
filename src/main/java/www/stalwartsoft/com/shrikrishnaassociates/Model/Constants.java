/*
 * Holds shared constants: payment request parameters and a callback address, the three server
 * endpoints for filling, getting and deleting details, and integer request codes.
 */
package www.stalwartsoft.com.shrikrishnaassociates.Model;

public class Constants {
        public static final String M_ID = "YOUR_MERCHANT_ID";
        public static final String CHANNEL_ID = "WAP";
        public static final String INDUSTRY_TYPE_ID = "Retail";
        public static final String WEBSITE = "APP_STAGING";
        public static final String CALLBACK_URL = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
        public static final String FILLDATA = "http://app-server.example/api/fillDetails.php";
        public static final String GETDATA = "http://app-server.example/api/getDetails.php";
        public static final String DELETEDATA = "http://app-server.example/api/deleteDetails.php";
        /**
         * The three codes are distinct (1, 2, 3), so whichever callback receives one can tell
         * capture, pick and call requests apart.
         */
        public static final int REQUEST_IMAGE_CAPTURE = 1;
        public static final int PICK_IMAGE_REQUEST = 2;
        public static final int REQUEST_CALL = 3;
}
