/*
 * Polls the interval endpoint on a fixed RxJava schedule. Each tick builds a request with the
 * current session token and passes it to IntervalRepository. On success it logs the VIP expiry,
 * the trial expiry and the other-device flag. One Disposable holds the running schedule, and
 * starting always cancels any previous schedule first.
 */
package app.dao;

import com.nrzs.data.xandroid.bean.XIntervalInfo;
import com.nrzs.data.xandroid.bean.request.XUIntervalRequest;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @describe 心跳
 */
public class HeartbeatTimer {
    private Disposable subscription;

    public void startHeartbeat(long intervalSeconds) {
        com.blankj.utilcode.util.LogUtils.dTag("LBS_INTERVAL", "UserInterval : startHeart");
        // Disposing first means repeated starts never leave two schedules running at once.
        stopHeartbeat();
        // The initial delay is 0, so the first request fires at once and then every
        // intervalSeconds; for example, 30 gives ticks at 0, 30 and 60 seconds. No scheduler is
        // given, so interval emits on RxJava's computation scheduler.
        subscription = Observable.interval(0, intervalSeconds, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestInterval(aLong);
                    }

                    public void requestInterval(Long aLong) throws Exception {
                        XUIntervalRequest request = new XUIntervalRequest();
                        // The token is read on every tick, so a new session token is used from the
                        // next request onward.
                        request.Token = UserSession.INSTANCE.getToken();
                        IntervalRepository.loadInterval(new ApiCallback<XIntervalInfo>() {
                            @Override
                            public void onSuccess(XIntervalInfo responseInfo) {
                                com.blankj.utilcode.util.LogUtils.dTag("心跳 ", "UserInterval :vip时间：" + responseInfo.getVipInfo().getVIPExpireTimeSecond() + "，到期时间" + responseInfo.getTrialExpireTimeSecond() + "  是否被踢" + responseInfo.getIsOtherDeviceUse());
                            }
                        }, request);
                    }
                });
    }

    public void stopHeartbeat() {
        if (subscription != null) {
            // Nulling the field lets stopHeartbeat be called again safely, without disposing
            // twice.
            subscription.dispose();
            subscription = null;
        }
    }
}
