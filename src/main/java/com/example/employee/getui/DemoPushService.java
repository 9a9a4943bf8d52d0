/*
 * Subclasses the push SDK's PushService unchanged, giving the app its own service class.
 */
package com.example.employee.getui;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
