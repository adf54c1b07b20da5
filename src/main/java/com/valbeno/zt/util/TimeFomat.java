package com.valbeno.zt.util;

public class TimeFomat {
	/**
	 * Formats as [h:]m:ss. Hours appear only when above zero, and minutes are not padded. Example:
	 * 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "1:2:05".
	 */
	public  String milliSecondsToTimer(long milliseconds){
	    String finalTimerString = "";
	    String secondsString = "";
	 
	    // Convert total duration into time
	       int hours = (int)( milliseconds / (1000*60*60));
	       int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
	       int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
	    // Add hours if there
	    if(hours > 0){
	        finalTimerString = hours + ":";
	    }
	 
	    // Prepending 0 to seconds if it is one digit
	    if(seconds < 10){ 
	        secondsString = "0" + seconds;
	    }else{
	        secondsString = "" + seconds;}
	 
	    finalTimerString = finalTimerString + minutes + ":" + secondsString;
	 
	    // return timer string
	    return finalTimerString;
	}
	public  int getProgressPercentage(long currentDuration, long totalDuration){
	    Double percentage = (double) 0;
	 
	    // Both values are cut to whole seconds before dividing. Example: 1,999 ms of 10,000 ms
	    // gives 1/10, which is 10.
	    long currentSeconds = (int) (currentDuration / 1000);
	    long totalSeconds = (int) (totalDuration / 1000);
	 
	    // calculating percentage
	    percentage =(((double)currentSeconds)/totalSeconds)*100;
	 
	    // return percentage
	    return percentage.intValue();
	}
	/**
	 * progress is a 0–100 percentage and totalDuration is in ms. The result is rounded down to
	 * whole seconds. Example: 50 of 125,500 ms gives 125 s, then 62 s, then 62,000 ms.
	 */
	public  int progressToTimer(int progress, int totalDuration) {
	    int currentDuration = 0;
	    totalDuration = totalDuration / 1000;
	    currentDuration = (int) ((((double)progress) / 100) * totalDuration);
	 
	    // return current duration in milliseconds
	    return currentDuration * 1000;
	}
}
