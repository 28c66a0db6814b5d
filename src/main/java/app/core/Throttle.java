/*
 * Reports whether a call repeats the previous key within an interval. One last key and one last
 * time are shared across the whole process, so a call with a different key starts a new window.
 */
package app.core;

public class Throttle {
    private static int lastKey = -1;
    private static long lastTime;
    private static long intervalMs = 1000;

    /** 判断两次调用间是否过快，[默认1000毫秒,见intervalMs]用作防抖处理 */
    public static boolean shouldThrottle() {
        return isRepeat(-1, intervalMs);
    }

    /** 判断某按键是不是短时间内连续多次点击,[默认1 000毫秒,见intervalMs]*/
    public static boolean shouldThrottle(int key) {
        return isRepeat(key, intervalMs);
    }

    /** 判断某按键是不是短时间内连续多次点击
     * @param key - 唯一性键/对应值[会返回true]
     * @param intervalMs - 判定为连续时的时间间隔
     * */
    public static boolean isRepeat(int key,long intervalMs){
        long now = System.currentTimeMillis();
        long lastTime = Throttle.lastTime;
        if (lastKey == key &&       // 唯一性键要相同
                (lastTime > 0) &&            // 说明不是第一次调
                now - lastTime < intervalMs) { // 调用时间间隔小于intervalMs
            // A repeat returns true without updating lastTime, so the window counts from the last
            // accepted call: with 1000 ms, calls at t, t+600 and t+1100 give false, true, false.
            return true;
        }
        Throttle.lastTime = now ;
        Throttle.lastKey = key ;
        return false;
    }
}
