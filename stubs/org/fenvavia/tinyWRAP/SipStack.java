// Stand-in for the native SIP stack wrapper (tinyWRAP): the stack of one registered identity.
// There is no DNS ENUM resolver here: dnsENUM answers null (no NAPTR record).
package org.fenvavia.tinyWRAP;

public class SipStack {
    private final String identity;

    public SipStack(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public String dnsENUM(String service, String e164, String domain) {
        return null;
    }
}
