/*
 * Wraps every Retrofit Call so that asynchronous results reach callers through a
 * CSCloudThreadpoolHelper.MainThreadExecutor and, on the way, feed user messages to an
 * OnMessageUserStateListener. The factory's adapter keeps Call's type argument as the response
 * type and wraps each call in CSBaseCallbackCall. Its enqueue first takes an alert title from
 * CSBaseUserEntity bodies and joins the error messages from error bodies, then posts the result.
 * execute and the other Call methods pass straight to the wrapped call.
 */
package com.calvotro.clover_cloud.net;

import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper;
import com.calvotro.clover_cloud.models.CSErrorEntity;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSAlertEntity;
import com.calvotro.clover_cloud.models.user_entities.CSBaseUserEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CSBaseCallAdapterFactory extends CallAdapter.Factory {
    private Gson gson;
    private CSCloudNetController.OnMessageUserStateListener stateListener;

    public CSBaseCallAdapterFactory(Gson gson, CSCloudNetController.OnMessageUserStateListener stateListener) {
        this.gson = gson;
        this.stateListener = stateListener;
    }

    @Override
    @Nullable
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered adapter factory for any return type
        // that is not Call.
        if (CallAdapter.Factory.getRawType(returnType) != Call.class)
            return null;
        // The response type is Call's type argument; e.g. Call<CSErrorEntity> gives CSErrorEntity,
        // and the body converter is chosen for that type.
        final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);

        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new CSBaseCallbackCall<>(call, gson, stateListener);
            }
        };
    }

    final static class CSBaseCallbackCall<T> implements Call<T> {
        final  Call<T> delegate;
        final Executor callbackExecutor;
        final Gson gson;
        private CSCloudNetController.OnMessageUserStateListener stateListener;
        CSBaseCallbackCall(Call<T> call, Gson gson, CSCloudNetController.OnMessageUserStateListener stateListener) {
            this.delegate = call;
            this.gson = gson;
            this.stateListener = stateListener;
            // Each wrapper makes its own executor. Both callbacks run through it, not on the
            // thread where the wrapped call reports.
            callbackExecutor = new CSCloudThreadpoolHelper.MainThreadExecutor();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            delegate.enqueue(new Callback<T>(){
                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    // The failure is passed on with this wrapper, not the inner call, as the Call
                    // argument.
                    callbackExecutor.execute(() -> callback.onFailure(CSBaseCallbackCall.this, t));
                }

                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    // handling alert message
                    T t = response.body();
                    // Runs on the wrapped call's callback thread before the result is posted. The
                    // listener is called right here, not through callbackExecutor, and only the
                    // alert title is forwarded.
                    if (t instanceof  CSBaseUserEntity) {
                        CSAlertEntity alertEntity = ((CSBaseUserEntity) t).getAlert();
                        if (alertEntity != null) {
                            CSMessageUserState messageUserState = new CSMessageUserState();
                            messageUserState.setAlertText(alertEntity.getTitle());
                            stateListener.onReceived(messageUserState);
                        }
                    }
                    // end of handling alert message

                    // handling failed message
                    if (gson != null && response.errorBody() != null) {
                        // Retrofit gives an errorBody only for unsuccessful responses. For those a
                        // fail message is always sent; if parsing fails, its text is empty.
                        CSErrorEntity errorEntity = null;
                        try {
                            // request(Long.MAX_VALUE) loads the whole error body into the source's
                            // buffer. Reading a clone of that buffer leaves the bytes in place, so
                            // the callback can still read errorBody.
                            response.errorBody().source().request(Long.MAX_VALUE);
                            errorEntity = gson.fromJson(response.errorBody().source().buffer().clone().readUtf8(), CSErrorEntity.class);
                        } catch (Exception e) {}
                        StringBuilder errorStrBuilder = new StringBuilder();
                        // Messages are joined with newlines and no trailing one; e.g. errors with
                        // messages a and b give a, a newline, then b.
                        if (errorEntity != null && errorEntity.getErrors() != null && errorEntity.getErrors().size() > 0) {
                            for (int index = 0; index < errorEntity.getErrors().size(); index++) {
                                errorStrBuilder.append(errorEntity.getErrors().get(index).getMessage());
                                if (index < errorEntity.getErrors().size() - 1) {
                                    errorStrBuilder.append("\n");
                                }
                            }
                        }
                        CSMessageUserState errorMessageUserState = new CSMessageUserState();
                        errorMessageUserState.setFailText(errorStrBuilder.toString());
                        stateListener.onReceived(errorMessageUserState);

                    }
                    // end handling failed message

                    callbackExecutor.execute(() -> {
                        // Cancellation is checked when the posted task runs. A cancel made after
                        // the response arrived but before this task runs still gives onFailure
                        // with an IOException.
                        if (delegate.isCanceled()) {
                            callback.onFailure(CSBaseCallbackCall.this, new IOException("Canceled"));
                        } else {
                            callback.onResponse(CSBaseCallbackCall.this, response);
                        }
                    });
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            // Blocking calls skip the alert and error handling and the executor, and return the
            // inner response as it is.
            return delegate.execute();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        @Override
        public Call<T> clone() {
            // A Call can run only once, so cloning wraps a fresh clone of the inner call with the
            // same gson and listener.
            return new CSBaseCallbackCall<T>(delegate.clone(), gson, stateListener);
        }
    }
}
