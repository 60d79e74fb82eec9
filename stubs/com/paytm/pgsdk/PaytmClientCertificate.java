// Stand-in for the Paytm payment SDK (pgplussdk 1.x) com.paytm.pgsdk.PaytmClientCertificate: the optional client
// certificate of PaytmPGService.initialize. The app always passes null, so nothing of it is used.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
