package com.selvedex.wacare.CommonUtility;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Dialog fragment that reports to a listener of type T: the first of its parent fragment, target
 * fragment and host activity that is a T (the subclass's type argument; any of them when the
 * subclass names none).
 */
public abstract class BaseDialogFragment<T> extends DialogFragment {

    private T listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = findListener(getParentFragment(), getTargetFragment(), getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public T getListener() {
        return listener;
    }

    @SuppressWarnings("unchecked")
    private T findListener(Object... candidates) {
        Class<?> type = listenerType();
        for (Object candidate : candidates) {
            if (candidate != null && type.isInstance(candidate)) {
                return (T) candidate;
            }
        }
        return null;
    }

    private Class<?> listenerType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseDialogFragment.class) {
            c = c.getSuperclass();
        }
        Type superType = c == null ? null : c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
            if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                return (Class<?>) ((ParameterizedType) arg).getRawType();
            }
        }
        return Object.class;
    }
}
