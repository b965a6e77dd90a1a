/*
 * Runs one LoopTask step: it calls onPrepare, takes the head item if there is one, and reposts the
 * task's tick after its delay.
 */
package com.meltetor.sports.baselib.utils.utils;

class LoopTaskRunnable implements Runnable {
    LoopTask task;
    @Override
    public void run() {
        if(task.listener != null){
            task.listener.onPrepare(null);
        }

        // Once items is empty nothing is reposted, so the loop ends.
        if(!task.items.isEmpty()){

            if(task.listener != null){
                task.listener.onTick(null);
                task.listener.onItem(task.items.remove(0));
            }
            task.handler.postDelayed(task.tick,task.delay);
        }
    }
}
