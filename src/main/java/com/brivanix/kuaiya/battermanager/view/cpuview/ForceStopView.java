/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.brivanix.kuaiya.battermanager.view.cpuview;

public class ForceStopView {
}
