/*
 * Names the activity aliases and maps each one to the class-name suffix that PackageManagerUtil
 * appends to the app package.
 */
package com.prisalin.buddycare.utils.system;

public enum ActivityAlias {
    AccessSecured;

    public String getName() {
        switch (this) {
            case AccessSecured: return ".AliasAccessSecuredActivity";
            default: return ".Undefined";
        }
    }
}
