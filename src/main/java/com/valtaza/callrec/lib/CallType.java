package com.valtaza.callrec.lib;

/**
 * Direction of a recorded call; stored in tb_call_rec by constant name.
 */
public enum CallType {
    CALL_IN,
    CALL_OUT
}
