/*
 * An IllegalArgumentException whose message puts the given DnsName between two fixed strings.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

public class InvalidParamException extends IllegalArgumentException{

    public InvalidParamException(DnsName name) {
        super(H290d7bba._se_v1("").intern() + name + H290d7bba._se_v1("").intern());
    }

}
