// Stand-in for the Aliyun real-person verification SDK: no verification service is reachable here, so it never passes.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
