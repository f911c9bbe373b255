/*
 * Builds reusable RxJava transformers for Retrofit calls. They move work to an IO thread with
 * results on the main thread, turn a non-zero server error code into a stream error, retry once
 * after the first HTTP failure, refresh the token on a 401 and show a toast for the final error.
 * The rxRetrofitHelper overloads chain these steps in a fixed order, optionally ending the stream
 * at an activity's or fragment's DESTROY. Before retrying, the token step also uploads operation
 * logs kept in the local database, and the static hasUpdateLogData flag keeps to one upload at a
 * time.
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.SaveOperationLogBean;
import com.evnevo.edu.module.bean.TokenBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通过对RxJava和Retrofit的操作符处理，使得能够优雅的处理网络请求常规验证与错误处理等操作
 */
public class JRxUtils {

    /**
     * Prefix for messages raised by rxRetrofitErrorCheckHelper: a reply with message "x" becomes
     * the error text "请求失败:x", and an empty message becomes "请求失败:未知错误".
     */
    public static final String INNER_ERROR_PREFIX = "请求失败:";

    /**
     * 线程转换的封装方法
     */
    public static <T> Observable.Transformer<T, T> rxIOSchedulerHelper() {
        // subscribeOn moves the subscription, and with it the request, onto the IO pool, while
        // observeOn delivers items and errors on the Android main thread; operators composed after
        // this one therefore run on the main thread.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> rxSimpleRetrofitHelper(final String message) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Schedulers first, then the toast handler; unlike rxRetrofitHelper there is no
                // error-code check and no token refresh, so T needs no bound.
                return observable.compose(JRxUtils.<T>rxIOSchedulerHelper())
                        .compose(JRxUtils.<T>rxRetrofitErrorHelper(message));
            }
        };
    }

    /**
     * 结合Retrofit处理 Token
     */
    public static <T> Observable.Transformer<T, T> rxRetrofitTokenHelper() {
        // Each call creates a new transformer with its own retried flag, and each rxRetrofitHelper
        // composition calls this method anew, so the one-retry limit applies per composed request.
        return new Observable.Transformer<T, T>() {
            // Once set it stays set for every later error seen by this transformer, including
            // errors after a resubscription, so at most one retry or token refresh happens.
            private boolean retried = false;  //防止一直重新获取token

            @Override
            public Observable<T> call(Observable<T> observable) {

                // retryWhen passes each error of the request to the function below: if the
                // returned stream emits an item, the request is resubscribed from the top, and if
                // it errors, that error ends the request.
                return observable
                        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> observable) {
                                return observable
                                        .flatMap(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                // Only the first HttpException takes a retry path; a
                                                // plain Throwable, such as the one
                                                // rxRetrofitErrorCheckHelper raises for a non-zero
                                                // error code, or any second failure goes to the
                                                // error at the end.
                                                if (!retried && throwable instanceof HttpException) {
                                                    retried = true;

                                                    int code = ((HttpException) throwable).code();
                                                    // On a 401, fetch a new token, store it, upload any
                                                    // stored logs and let the resulting emission trigger
                                                    // the retry.
                                                    if (code == 401) { // token失效
                                                        return JRetrofitHelper.fetchNewToken()
                                                                .compose(JRxUtils.<TokenBean>rxIOSchedulerHelper())
                                                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                                                    @Override
                                                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                                                        // Any failure of the token request is reported to
                                                                        // the server and then re-emitted, so this inner
                                                                        // retryWhen never retries; the error reaches the
                                                                        // outer handler and fails the original request.
                                                                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                                                            @Override
                                                                            public Observable<?> call(final Throwable throwable) {
                                                                                //写token失效的回调日志
                                                                                StringBuilder sb = new StringBuilder();
                                                                                // The log line prefers the parent account: loginName
                                                                                // and userID use the parent's values when its name
                                                                                // or ID is non-empty and the user's own otherwise,
                                                                                // while childUserID is always the user's own ID.
                                                                                sb.append("loginName = ")
                                                                                        .append(TextUtils.isEmpty(RoleUtils.getFaUserName()) ? RoleUtils.getUsername()
                                                                                                : RoleUtils.getFaUserName())
                                                                                        .append(", userID = ")
                                                                                        .append(TextUtils.isEmpty(RoleUtils.getFaUserID()) ? RoleUtils.getUserId()
                                                                                                : RoleUtils.getFaUserID())
                                                                                        .append(", childUserID = ")
                                                                                        .append(RoleUtils.getUserId())
                                                                                        .append(" , error = " + JThrowableUtils.toMessage(throwable));

                                                                                // Sent fire-and-forget: the empty callbacks ignore
                                                                                // the result and any error, and the token error
                                                                                // below is returned without waiting for it.
                                                                                JRetrofitHelper.writeTokenErrorLog(sb.toString())//写入token错误的日志信息
                                                                                        .compose(JRxUtils.<JSimpleResultBean>rxIOSchedulerHelper())
                                                                                        .map(new Func1<JSimpleResultBean, JRetrofitBaseBean>() {
                                                                                            @Override
                                                                                            public JSimpleResultBean call(JSimpleResultBean jSimpleResultBean) {
                                                                                                return jSimpleResultBean;
                                                                                            }
                                                                                        })
                                                                                        .subscribe(new Action1<JRetrofitBaseBean>() {
                                                                                            @Override
                                                                                            public void call(JRetrofitBaseBean bean) {
                                                                                            }
                                                                                        }, new Action1<Throwable>() {
                                                                                            @Override
                                                                                            public void call(Throwable e) {
                                                                                            }
                                                                                        });

                                                                                return Observable.error(throwable);
                                                                            }
                                                                        });
                                                                    }
                                                                })
                                                                .map(new Func1<TokenBean, TokenBean>() {
                                                                    @Override
                                                                    public TokenBean call(TokenBean tokenBean) {
                                                                        // Error 2 turns a successful HTTP reply into a
                                                                        // stream error, which fails the original request
                                                                        // without a retry.
                                                                        if (tokenBean.getError() == 2) {
                                                                            throw Exceptions.propagate(new Throwable("Token exception: " + tokenBean.getMessage()));
                                                                        }

                                                                        // Only error 0 stores the new token; any other code
                                                                        // except 2 still goes on to the retry.
                                                                        if (tokenBean.getError() == 0) {
                                                                            RoleUtils.setToken(tokenBean.getToken());
                                                                        }

                                                                        return tokenBean;
                                                                    }
                                                                })
                                                                .flatMap(new Func1<TokenBean, Observable<?>>() {
                                                                    @Override
                                                                    public Observable<?> call(TokenBean tokenBean) {
                                                                        // Gathers every stored log row and groups the rows
                                                                        // by user ID into the upload body.
                                                                        List<SaveOperationLogBean> logBeen = Lists.newArrayList();
                                                                        List<SaveOperationLogBean.LogDatasBean> beans = App
                                                                                .getSql()
                                                                                .cascade()
                                                                                .query(SaveOperationLogBean.LogDatasBean.class);

                                                                        // While another upload is in flight, this request
                                                                        // skips the upload and is retried at once by
                                                                        // emitting the token bean.
                                                                        if (hasUpdateLogData) { //如果正在上传本地日志，则不重复上传
                                                                            return Observable.just(tokenBean);
                                                                        } else if (beans == null || beans.size() <= 0) { // 本地没有存储日志
                                                                            return Observable.just(tokenBean);
                                                                        } else {
                                                                            hasUpdateLogData = true;
                                                                            // Linear search over the groups built so far: rows
                                                                            // (u1, A), (u2, B), (u1, C) give two groups, u1 with
                                                                            // button codes [A, C] and u2 with [B], in first-seen
                                                                            // order.
                                                                            for (SaveOperationLogBean.LogDatasBean item : beans) {
                                                                                SaveOperationLogBean tempBean = null;
                                                                                for (SaveOperationLogBean logBean : logBeen) {
                                                                                    if (TextUtils.equals(logBean.getUserID(), item.getUserID())) {
                                                                                        tempBean = logBean;
                                                                                        break;
                                                                                    }
                                                                                }

                                                                                if (tempBean == null) {
                                                                                    tempBean = new SaveOperationLogBean();
                                                                                    tempBean.setUserID(item.getUserID());
                                                                                    // Every new group is tagged with device type 3.
                                                                                    tempBean.setOpDevType(3);
                                                                                    tempBean.setLogDatas(Lists.<SaveOperationLogBean.LogData>newArrayList());

                                                                                    logBeen.add(tempBean);
                                                                                }

                                                                                SaveOperationLogBean.LogData tempData = new SaveOperationLogBean.LogData();
                                                                                tempData.setBtnCode(item.getBtnCode());
                                                                                tempData.setLogDate(item.getLogDate());

                                                                                tempBean.getLogDatas().add(tempData);

                                                                            }

                                                                            // The whole grouped list is sent as one JSON string
                                                                            // and is also written to the debug log.
                                                                            String logDatas = new Gson().toJson(logBeen);
                                                                            JLogUtils.d("SaveOperationLog", "SaveOperationLogString:" + logDatas);

                                                                            // The request is retried only after the upload
                                                                            // answers; an upload failure or a non-zero error
                                                                            // code propagates through the retry handler and
                                                                            // fails the original request too.
                                                                            return JRetrofitHelper.fetchSaveOperationLog(logDatas)
                                                                                    .compose(JRxUtils.<JRetrofitBaseBean>rxIOSchedulerHelper())
                                                                                    .doOnError(new Action1<Throwable>() {
                                                                                        @Override
                                                                                        public void call(Throwable e) {
                                                                                            // Clears the flag on failure so that a later 401 can
                                                                                            // attempt the upload again.
                                                                                            hasUpdateLogData = false;
                                                                                        }
                                                                                    })
                                                                                    .map(new Func1<JRetrofitBaseBean, JRetrofitBaseBean>() {
                                                                                        @Override
                                                                                        public JRetrofitBaseBean call(JRetrofitBaseBean jRetrofitBaseBean) {
                                                                                            // The flag is cleared before the error check, so a
                                                                                            // rejected upload also frees it; local rows are
                                                                                            // deleted only after error 0.
                                                                                            hasUpdateLogData = false;
                                                                                            if (jRetrofitBaseBean.getError() != 0) {
                                                                                                throw Exceptions.propagate(new Throwable("SaveOperationLog exception: " + jRetrofitBaseBean.getMessage()));
                                                                                            }

                                                                                            // Removes the stored log rows once the server has
                                                                                            // accepted them, so the same entries are not sent on
                                                                                            // the next refresh.
                                                                                            App .getSql()
                                                                                                    .deleteAll(SaveOperationLogBean.LogDatasBean.class);

                                                                                            return jRetrofitBaseBean;
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                    // Any other HTTP status on the first failure emits
                                                    // one item, which makes retryWhen resubscribe once;
                                                    // for example, a first 500 is retried immediately
                                                    // and a second 500 becomes the final error.
                                                    return Observable.just(null);
                                                }
                                                // Propagating the error stops retrying and passes it
                                                // on to rxRetrofitErrorHelper further down the
                                                // chain.
                                                return Observable.error(throwable);
                                            }
                                        });

                            }
                        });
            }
        };
    }

    //日志上传中的标识，上传返回后重置
    private static boolean hasUpdateLogData = false;

    /**
     * 和RetrofitUtils结合使用，检查RetrofitResponse数据是否完成，并做错误处理.
     */
    private static <T extends JRetrofitBaseBean> Observable.Transformer<T, T> rxRetrofitErrorCheckHelper() {
        // Turns a reply whose error field is non-zero into a stream error, so downstream sees only
        // successful beans; this Throwable is not an HttpException and is therefore never retried
        // by the token helper.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .map(new Func1<T, T>() {
                            @Override
                            public T call(T t) {
                                if (t.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(INNER_ERROR_PREFIX + (TextUtils.isEmpty(t.getMessage()) ? "未知错误" : t.getMessage())));
                                }

                                return t;
                            }
                        });
            }
        };
    }

    /**
     * 和RetrofitUtils结合使用，统一处理Retrofit的各种错误.
     *
     * @param message 为空时不提示错误
     */
    public static <T> Observable.Transformer<T, T> rxRetrofitErrorHelper(final String message) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // doOnError only shows a message; the error still reaches the subscriber's onError
                // after this runs.
                return observable.doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //解析错误的状态码
                        if (JThrowableUtils.handleRetrofitThrowable(throwable)) {
                            // When JThrowableUtils reports that it handled the error, no toast is
                            // shown here.
                            return;
                        }
                        // message only switches the toasts on or off; its text is never shown, and
                        // the toasts below use fixed wording.
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        if (throwable != null && throwable instanceof HttpException) {
                            HttpException exception = (HttpException) throwable;
                            // A 404 or 500 means the server was reached but failed, so the
                            // service-failure toast is shown instead of the network check.
                            if (exception.code() == 404 || exception.code() == 500) {
                                //访问服务器失败
                                JToastUtils.show("服务访问失败，请稍后再试！");
                                return;
                            }
                        }
                        // Any other error is put down to the network: no connection gives the
                        // no-network toast, and otherwise the slow-network toast is shown.
                        if (!JSystemUtils.isNetworkConnected()) {
                            //没有连接到网络
                            JToastUtils.show("没有连接网络，请检查网络！");
                        } else {
                            //网络超时
                            JToastUtils.show("网络很慢，请稍后再试！");
                        }

                    }
                });
            }
        };
    }

    //---------------------------------------------- Retrofit http deal with error ----------------------------------------

    /**
     * 和RetrofitUtils结合使用，统一处理Retrofit的所有后续操作，如：错误，请求等后续统一操作
     */
    public static <T extends JRetrofitBaseBean> Observable.Transformer<T, T> rxRetrofitHelper(final String message) {
        // Order matters: the error-code check runs before the token helper so server error codes
        // are not retried; the token helper follows the schedulers, so its resubscription goes
        // back through subscribeOn and runs the retried call on IO; the toast handler comes last
        // so it sees only the error left after any retry.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .compose(JRxUtils.<T>rxRetrofitErrorCheckHelper())
                        .compose(JRxUtils.<T>rxIOSchedulerHelper())
                        .compose(JRxUtils.<T>rxRetrofitTokenHelper())
                        .compose(JRxUtils.<T>rxRetrofitErrorHelper(message));
            }
        };
    }

    public static <T extends JRetrofitBaseBean> Observable.Transformer<T, T> rxRetrofitHelper(
            final RxFragment lifecycle, final String message) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Same order as the plain overload, with the fragment binding inserted so the
                // stream completes when the fragment reaches DESTROY.
                return observable
                        .compose(JRxUtils.<T>rxRetrofitErrorCheckHelper())
                        .compose(JRxUtils.<T>rxIOSchedulerHelper())
                        .compose(lifecycle.<T>bindUntilEvent(FragmentEvent.DESTROY))
                        .compose(JRxUtils.<T>rxRetrofitTokenHelper())
                        .compose(JRxUtils.<T>rxRetrofitErrorHelper(message));
            }
        };
    }

    public static <T extends JRetrofitBaseBean> Observable.Transformer<T, T> rxRetrofitHelper(
            final RxAppCompatActivity lifecycle, final String message) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Activity variant of the same chain; the stream completes at the activity's
                // DESTROY event.
                return observable
                        .compose(JRxUtils.<T>rxRetrofitErrorCheckHelper())
                        .compose(JRxUtils.<T>rxIOSchedulerHelper())
                        .compose(lifecycle.<T>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(JRxUtils.<T>rxRetrofitTokenHelper())
                        .compose(JRxUtils.<T>rxRetrofitErrorHelper(message));
            }
        };
    }

    public static <T> Observable.Transformer<T, T> rxRetrofitHelper(
            final RxAppCompatActivity lifecycle, final String message, final String params) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Overload for response types that need not extend JRetrofitBaseBean: the
                // error-code check is left out, so a non-zero error field reaches the subscriber
                // as a normal item.
                return observable
                        .compose(JRxUtils.<T>rxIOSchedulerHelper())
                        .compose(lifecycle.<T>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(JRxUtils.<T>rxRetrofitTokenHelper())
                        .compose(JRxUtils.<T>rxRetrofitErrorHelper(message));
            }
        };
    }

    public static <T> Observable.Transformer<T, T> rxRetrofitHelper(
            final RxFragment lifecycle, final String message, final String params) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Fragment form of the unchecked overload; the stream completes at the fragment's
                // DESTROY event.
                return observable
                        .compose(JRxUtils.<T>rxIOSchedulerHelper())
                        .compose(lifecycle.<T>bindUntilEvent(FragmentEvent.DESTROY))
                        .compose(JRxUtils.<T>rxRetrofitTokenHelper())
                        .compose(JRxUtils.<T>rxRetrofitErrorHelper(message));
            }
        };
    }

    public static <T extends JRetrofitBaseBean> Observable.Transformer<T, T> rxRetrofitHelper(
            final String message, final String params) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Keeps the JRetrofitBaseBean bound but, like the other overloads that take a
                // second string, skips the error-code check and binds to no lifecycle.
                return observable
                        .compose(JRxUtils.<T>rxIOSchedulerHelper())
                        .compose(JRxUtils.<T>rxRetrofitTokenHelper())
                        .compose(JRxUtils.<T>rxRetrofitErrorHelper(message));
            }
        };
    }


}
