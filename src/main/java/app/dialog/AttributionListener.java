/*
 * Receives AppsFlyer install-conversion and app-open attribution callbacks and keeps the
 * WifiClient it was built with. The two data callbacks walk every key of the given map and format
 * each pair as an "attribute: key = value" string, and the two failure callbacks put a fixed label
 * in front of the error text.
 */
package app.dialog;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import lk.dialog.hometalk.fenvavia.main.WifiClient;

public class AttributionListener implements AppsFlyerConversionListener {

    public final WifiClient client;
    
    public AttributionListener(WifiClient client) {
		this.client = client;
	}

	@Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // An empty map runs the loop zero times; each key's value is fetched again with get.
        for (String attrName : conversionData.keySet()) {
            String value = "attribute: " + attrName + " = " + conversionData.get(attrName);
        }

    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        String message = "error getting conversion data: " + errorMessage;

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        for (String attrName : conversionData.keySet()) {
            String value = "attribute: " + attrName + " = " + conversionData.get(attrName);
        }

    }

    @Override
    public void onAttributionFailure(String errorMessage) {
    	String message = "error onAttributionFailure : " + errorMessage;
    }
}
