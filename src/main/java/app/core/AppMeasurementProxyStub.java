/*
 * Unpacks incoming binder transactions for a measurement proxy and turns each transaction code
 * into a call on the ProxyImpl subclass or on the ProxyCore reached through its holder. Arguments
 * are read from the data parcel in the same order the calling side wrote them. Every handled code
 * writes the no-exception marker into the reply before any result. Writes such as events,
 * properties and screen names are queued on the core's executor and return at once. Reads queue a
 * task that carries a ResultHolder and block the binder thread on it for up to five or ten
 * seconds.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import measurement.BundleTask;
import measurement.ConditionalTask;
import measurement.DefaultEventTask;
import measurement.EventTask;
import measurement.IdTask;
import measurement.NameTask;
import measurement.ProxyCore;
import measurement.ResultHolder;
import measurement.ScreenTask;
import proxy.ProxyHolder;
import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperUtil;

/**
 * Every branch casts this to ProxyImpl, so a concrete subclass of any other type fails with a
 * ClassCastException on the first transaction it handles.
 */
public abstract class AppMeasurementProxyStub extends BinderStub implements AppMeasurementProxy {
    public AppMeasurementProxyStub() {
        // Interface descriptor handed to the base stub. A caller built on RemoteStub writes its
        // own descriptor as the interface token at the head of each request.
        super("com.google.android.gms.ads.measurement.IAppMeasurementProxy");
    }

    /**
     * Returns true for codes 1 to 19 once the reply is written, and false for any other code so
     * the caller can treat the transaction as unknown. An exception thrown while reading arguments
     * or calling the core escapes before writeNoException is written.
     */
    @Override
    public final boolean onLegacyTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            // Codes 1 and 2 run the same core action on the incoming bundle. Code 1 passes false
            // and ignores what comes back, while code 2 passes true and sends the returned bundle
            // back in the reply.
            case 1: {
                Bundle bundle = ParcelHelper.createTypedObject(data, Bundle.CREATOR);
                ((ProxyImpl) this).holder.core.performAction(bundle, false);
                reply.writeNoException();
                break;
            }
            case 2: {
                Bundle bundle = ParcelHelper.createTypedObject(data, Bundle.CREATOR);
                Bundle result = ((ProxyImpl) this).holder.core.performAction(bundle, true);
                reply.writeNoException();
                ParcelHelper.writeTypedObject(reply, result);
                break;
            }
            case 3: {
                String first = data.readString();
                String second = data.readString();
                Bundle bundle = ParcelHelper.createTypedObject(data, Bundle.CREATOR);
                ((ProxyImpl) this).setConditionalUserProperty(first, second, bundle);
                reply.writeNoException();
                break;
            }

            case 4: {
                String first = data.readString();
                String second = data.readString();
                ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ProxyHolder proxyHolder = ((ProxyImpl) this).holder;
                // A null binder gives a null wrapper, and the value passed to EventTask is then
                // null rather than the call failing.
                Object value = wrapper != null ? ObjectWrapperUtil.unwrap(wrapper) : null;
                ProxyCore proxyCore = proxyHolder.core;
                Objects.requireNonNull(proxyCore);
                EventTask eventTask = new EventTask(proxyCore, first, second, value, true);
                // The task is only queued, so the reply goes back before the event has been
                // applied.
                proxyCore.executor.execute(eventTask);
                reply.writeNoException();
                break;
            }

            case 5: {
                String first = data.readString();
                String second = data.readString();
                ClassLoader classLoader = ParcelHelper.classLoader;
                boolean flag = data.readInt() != 0;
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                ResultHolder resultHolder = new ResultHolder();
                EventTask eventTask = new EventTask(proxyCore, first, second, flag, resultHolder);
                proxyCore.executor.execute(eventTask);
                // Blocks for up to 5000 ms while the task fills the holder. A null or empty bundle
                // is answered with an empty map.
                Bundle result = resultHolder.getResult(5000L);
                Map map;
                if (result != null && result.size() != 0) {
                    HashMap values = new HashMap<>(result.size());
                    map = values;
                    Iterator<String> iterator = result.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = result.get(key);
                        // Only Double, Long and String values are copied. For a result {a=1.5,
                        // b=true, c="x", d=7L} the reply map is {a=1.5, c="x", d=7}, and the
                        // Boolean is dropped.
                        if (!(value instanceof Double) && !(value instanceof Long) && !(value instanceof String)) {
                            continue;
                        }
                        values.put(key, value);
                    }
                } else {
                    map = Collections.emptyMap();
                }
                reply.writeNoException();
                reply.writeMap(map);
                break;
            }

            case 6: {
                String name = data.readString();
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                ResultHolder resultHolder = new ResultHolder();
                IdTask idTask = new IdTask(proxyCore, name, resultHolder);
                proxyCore.executor.execute(idTask);
                Integer value = ResultHolder.extract(resultHolder.getResult(10000L), Integer.class);
                // Waits up to 10000 ms. When extract yields no Integer, the reply carries 25
                // instead.
                int count = value == null ? 25 : value.intValue();
                reply.writeNoException();
                reply.writeInt(count);
                break;
            }
            // Codes 7, 8, 13, 14 and 19 follow one pattern: read the arguments, queue a task on
            // the core's executor and reply at once without waiting for that task.
            case 7: {
                Bundle bundle = ParcelHelper.createTypedObject(data, Bundle.CREATOR);
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                BundleTask bundleTask = new BundleTask(proxyCore, bundle);
                proxyCore.executor.execute(bundleTask);
                reply.writeNoException();
                break;
            }
            case 8: {
                String first = data.readString();
                String second = data.readString();
                Bundle bundle = ParcelHelper.createTypedObject(data, Bundle.CREATOR);
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                ConditionalTask conditionalTask = new ConditionalTask(proxyCore, first, second, bundle);
                proxyCore.executor.execute(conditionalTask);
                reply.writeNoException();
                break;
            }

            // Reads the same two strings as code 8 but passes a ResultHolder where code 8 passes a
            // bundle, so this form hands a list back instead of taking data in.
            case 9: {
                String first = data.readString();
                String second = data.readString();
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                ResultHolder resultHolder = new ResultHolder();
                ConditionalTask conditionalTask = new ConditionalTask(proxyCore, first, second, resultHolder);
                proxyCore.executor.execute(conditionalTask);
                List values = ResultHolder.extract(resultHolder.getResult(5000L), List.class);
                // Falls back to an empty list when nothing of type List is extracted within 5000
                // ms, so the caller always reads a list.
                List list = values == null ? Collections.emptyList() : values;
                reply.writeNoException();
                reply.writeList(list);
                break;
            }

            // Codes 10, 11, 12, 16 and 17 are plain getters on ProxyImpl whose result is written
            // straight after the no-exception marker.
            case 10: {
                String appInstanceId = ((ProxyImpl) this).getAppInstanceId();
                reply.writeNoException();
                reply.writeString(appInstanceId);
                break;
            }
            case 11: {
                String currentScreenName = ((ProxyImpl) this).getCurrentScreenName();
                reply.writeNoException();
                reply.writeString(currentScreenName);
                break;
            }
            case 12: {
                long currentTimeMillis = ((ProxyImpl) this).getCurrentTimeMillis();
                reply.writeNoException();
                reply.writeLong(currentTimeMillis);
                break;
            }
            case 13: {
                String name = data.readString();
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                ScreenTask screenTask = new ScreenTask(proxyCore, name);
                proxyCore.executor.execute(screenTask);
                reply.writeNoException();
                break;
            }
            case 14: {
                String name = data.readString();
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                NameTask nameTask = new NameTask(proxyCore, name);
                proxyCore.executor.execute(nameTask);
                reply.writeNoException();
                break;
            }
            case 15: {
                ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                String first = data.readString();
                String second = data.readString();
                ((ProxyImpl) this).registerListener(wrapper, first, second);
                reply.writeNoException();
                break;
            }
            case 16: {
                String gmpAppId = ((ProxyImpl) this).getGmpAppId();
                reply.writeNoException();
                reply.writeString(gmpAppId);
                break;
            }
            case 17: {
                String appId = ((ProxyImpl) this).getAppId();
                reply.writeNoException();
                reply.writeString(appId);
                break;
            }
            // Unlike code 17, which goes through getAppId(), code 18 returns the core's appId
            // field directly.
            case 18: {
                String appId = ((ProxyImpl) this).holder.core.appId;
                reply.writeNoException();
                reply.writeString(appId);
                break;
            }
            case 19: {
                Bundle bundle = ParcelHelper.createTypedObject(data, Bundle.CREATOR);
                ProxyCore proxyCore = ((ProxyImpl) this).holder.core;
                Objects.requireNonNull(proxyCore);
                DefaultEventTask defaultEventTask = new DefaultEventTask(proxyCore, bundle);
                proxyCore.executor.execute(defaultEventTask);
                reply.writeNoException();
                break;
            }
            // Unknown codes return false with nothing written to the reply.
            default: {
                return false;
            }
        }
        return true;
    }
}
