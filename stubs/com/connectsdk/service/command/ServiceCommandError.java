/* Replacement of the casting library's ServiceCommandError: why a discovery or command failed. */
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message) {
        super(message);
    }
}
