/*
 * Maps the keyframe-request method options to integer codes. The codes are not assigned here but
 * read from pjsuaJNI getters as the enum constants are created, and swigValue returns the stored
 * code to pass back out.
 */
package org.welrivel.jni;

public enum pjsua_vid_req_keyframe_method {
  PJSUA_VID_REQ_KEYFRAME_SIP_INFO(pjsuaJNI.PJSUA_VID_REQ_KEYFRAME_SIP_INFO_get()),
  PJSUA_VID_REQ_KEYFRAME_RTCP_PLI(pjsuaJNI.PJSUA_VID_REQ_KEYFRAME_RTCP_PLI_get());

  public final int swigValue() {
    return swigValue;
  }

  public static pjsua_vid_req_keyframe_method swigToEnum(int swigValue) {
    pjsua_vid_req_keyframe_method[] swigValues = pjsua_vid_req_keyframe_method.class.getEnumConstants();
    // The index shortcut only hits when a code equals its constant's position. Otherwise the loop
    // checks each constant, and a code that no constant holds throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (pjsua_vid_req_keyframe_method swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + pjsua_vid_req_keyframe_method.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private pjsua_vid_req_keyframe_method() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private pjsua_vid_req_keyframe_method(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past an explicit code, so a later constant with no argument would
    // continue numbering from it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private pjsua_vid_req_keyframe_method(pjsua_vid_req_keyframe_method swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
