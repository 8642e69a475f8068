// Stand-in for the Play Store's in-app billing service interface (IInAppBillingService AIDL); no store here, nothing implements it.
package com.android.vending.billing;

public interface IInAppBillingService {
}
