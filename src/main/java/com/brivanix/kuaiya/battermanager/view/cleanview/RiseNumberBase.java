/*
 * Contract for a counting text view: set a target number and a duration, start it, and get called
 * back at the end.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

public interface RiseNumberBase {
     RiseNumberTextView withNumber(int number);

     RiseNumberTextView withNumber(float number);

     RiseNumberTextView setDuration(long duration);

     void start();

     void setOnEnd(RiseNumberTextView.EndListener callback);
}
