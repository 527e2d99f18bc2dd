/*
 * Lists the ways access can be secured, including an EMPTY choice.
 */
package com.prisalin.buddycare.model.pojo.access_secured;

public enum AccessSecuredMethod {
  PIN_CODE,
  BIOMETRIC_ID,
  EMPTY
}
