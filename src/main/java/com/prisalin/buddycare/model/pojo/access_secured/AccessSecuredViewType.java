/*
 * Two view modes for secured access: UNLOCK and PROTECT.
 */
package com.prisalin.buddycare.model.pojo.access_secured;

public enum AccessSecuredViewType {
  UNLOCK,
  PROTECT
}
