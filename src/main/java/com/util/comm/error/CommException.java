package com.util.comm.error;

/**
 * Thrown when a Modbus request gets no reply.
 */
public class CommException extends Exception {
    public CommException(String message) {
        super(message);
    }
}
