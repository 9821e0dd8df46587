// Web API replacement: the lead-form endpoints (customer details, mobile verification by OTP, resend), keeping the leads and OTPs in memory.
package com.obvotix.stubs.webapi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class OfferRoutes {

    /** OTPs sent per mobile before further requests are refused. */
    static final int MAX_ATTEMPTS = 3;

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        final Random random = new Random();
        routes.add(new ApiServer.Route("/PQCustomerDetail(WithOutPQ)?") {
            Object answer(ApiServer.Req r) {
                String mobile = r.get("customerMobile");
                if (mobile == null || r.get("customerName") == null || r.get("customerEmail") == null) {
                    return null;
                }
                Map<String, String> lead = new HashMap<String, String>(r.params);
                String pqId = r.get("pqId") != null ? r.get("pqId") : String.valueOf(70001 + api.mLeads.size());
                lead.put("pqid", pqId);
                api.mLeads.add(lead);
                if (api.mVerified.contains(mobile)) {
                    return ApiServer.obj("isSuccess", true, "noOfAttempts", 0, "pqId", pqId);
                }
                return ApiServer.obj("isSuccess", false, "noOfAttempts", sendOtp(api, random, mobile), "pqId", pqId);
            }
        });
        routes.add(new ApiServer.Route("/PQMobileVerification") {
            Object answer(ApiServer.Req r) {
                String mobile = r.get("customerMobile");
                boolean ok = mobile != null && r.get("cwiCode") != null && r.get("cwiCode").equals(api.mOtps.get(mobile));
                if (ok) {
                    api.mVerified.add(mobile);
                }
                return ApiServer.obj("isSuccess", ok, "noOfAttempts", attempts(api, mobile), "pqId", r.get("pqId"));
            }
        });
        routes.add(new ApiServer.Route("/ResendVerificationCode") {
            Object answer(ApiServer.Req r) {
                String mobile = r.get("customerMobile");
                if (mobile == null) {
                    return null;
                }
                if (api.mVerified.contains(mobile)) {
                    return ApiServer.obj("isSuccess", true, "noOfAttempts", -1);
                }
                return ApiServer.obj("isSuccess", false, "noOfAttempts", sendOtp(api, random, mobile));
            }
        });
    }

    private static int attempts(ApiServer api, String mobile) {
        Integer sent = api.mOtpCounts.get(mobile);
        return sent == null ? 0 : sent;
    }

    /** Issues a new 4-digit OTP unless the limit is reached (printed, and kept for lastOtp); answers how many had been sent before. */
    private static int sendOtp(ApiServer api, Random random, String mobile) {
        int before = attempts(api, mobile);
        if (before < MAX_ATTEMPTS) {
            api.mOtps.put(mobile, String.valueOf(1000 + random.nextInt(9000)));
            api.mOtpCounts.put(mobile, before + 1);
            // what the SMS would bring, for a run of the replacement on its own
            System.out.println("OTP for " + mobile + ": " + api.mOtps.get(mobile));
        }
        return before;
    }
}
