/*
 * Holds one bundle's name, worth, validity period and minutes as plain strings, filled from a
 * bundleList entry by PlansResponseHandler. The accessor names are shorter than the fields:
 * getName and setName use bundleName, and getWorth and setWorth use bundleWorth.
 */
package app.plans.model;

public class BundlePlan {

   public String bundleName;
   public String bundleWorth;
   public String validityPeriod;
   public String minutes;

    public String getMinutes() {
        return minutes;
    }

    public String getName() {
        return bundleName;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getWorth() {
        return bundleWorth;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public void setWorth(String bundleWorth) {
        this.bundleWorth = bundleWorth;
    }
}
