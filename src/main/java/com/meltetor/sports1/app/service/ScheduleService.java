/*
 * Scheduled job that, each time it fires, starts UserReportService through BaseService and ends at
 * once.
 */
package com.meltetor.sports1.app.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.meltetor.sports.common.service.BaseService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScheduleService extends JobService {
    private static final String TAG = ScheduleService.class.getSimpleName();

    /**
     * Work is finished synchronously, so jobFinished is called without rescheduling and false is
     * returned.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        BaseService.startService(getApplicationContext(), UserReportService.class);
        Log.d(TAG, "ScheduleService启动了PushMessageService");
        jobFinished(jobParameters, false);
        // 返回false表示任务已同步完成，不需要额外的异步执行时间
        return false;
    }

    /**
     * 系统在任务未执行完时终止JobService时回调。
     * 返回false时系统会丢弃这个任务，不再执行；返回true时系统会在条件允许时重新执行
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false lets the system drop an interrupted job.
        return false;
    }
}
