// Stand-in for the SWIG class pjsuaJNI of the SIP SDK's native pjsua library (libpjsua2), which
// cannot be had here. Nothing native is loaded: the getters return the pjsua.h enum values.
package org.welrivel.jni;

public class pjsuaJNI {
  public static final int PJSUA_VID_REQ_KEYFRAME_SIP_INFO_get() {
    return 1;
  }

  public static final int PJSUA_VID_REQ_KEYFRAME_RTCP_PLI_get() {
    return 2;
  }
}
