/*
 * Turns a millisecond duration into a colon-separated clock string.
 */
package com.dranonia.fabao.publics.util;

public class DurationFormatter {


    /**
     * Days are unpadded, hours and minutes are padded to two digits and printed only when above
     * zero, and seconds are always printed. Example: 3,725,000 ms gives "01:02:05", and 5,000 ms
     * gives "05". For 3,605,000 ms the result is "01:05", because zero minutes are left out even
     * when hours are shown.
     */
    public String formatDuration(long ms) {
        long days = ms / (1000 * 60 * 60 * 24);
        long hours = (ms % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (ms % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (ms % (1000 * 60)) / 1000;
        StringBuffer sb = new StringBuffer();

        if (days > 0) {
            sb.append(days + ":");
        }
        if (hours > 0) {
            if(hours>=10){
                sb.append(hours + ":");
            }else{
                sb.append("0"+hours+":");
            }
        }
        if (minutes > 0) {
            if(minutes>=10){
            sb.append(minutes + ":");
            }else{
                sb.append("0"+minutes+":");
            }
        }
        if(seconds>=10){
        sb.append(seconds);
        }else{
            sb.append("0"+seconds);
        }
        return sb.toString();
    }

}
