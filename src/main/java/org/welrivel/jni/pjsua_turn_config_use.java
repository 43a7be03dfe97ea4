/*
 * Maps a two-value option to and from the integer codes used across the native binding. Constants
 * declared without arguments take their codes in order from the counter in SwigNext, so DEFAULT
 * gets 0 and CUSTOM gets 1.
 */
package org.welrivel.jni;

public enum pjsua_turn_config_use {
  PJSUA_TURN_CONFIG_USE_DEFAULT,
  PJSUA_TURN_CONFIG_USE_CUSTOM;

  public final int swigValue() {
    return swigValue;
  }

  public static pjsua_turn_config_use swigToEnum(int swigValue) {
    pjsua_turn_config_use[] swigValues = pjsua_turn_config_use.class.getEnumConstants();
    // Fast path: because these codes are sequential, code 1 is found directly at index 1. Any
    // other code falls to the scan, and an unknown one such as -1 or 2 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (pjsua_turn_config_use swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + pjsua_turn_config_use.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private pjsua_turn_config_use() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private pjsua_turn_config_use(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private pjsua_turn_config_use(pjsua_turn_config_use swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
