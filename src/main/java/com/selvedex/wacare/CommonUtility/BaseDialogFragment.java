package com.selvedex.wacare.CommonUtility;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A dialog that reports to a listener of type L: the parent fragment, else the target fragment,
 * else the activity, whichever implements L.
 */
public abstract class BaseDialogFragment<L> extends DialogFragment {

    @SuppressWarnings("unchecked")
    protected L getListener() {
        Class<?> type = listenerType();
        for (Object candidate : new Object[]{getParentFragment(), getTargetFragment(), getActivity()}) {
            if (candidate != null && type.isInstance(candidate)) return (L) candidate;
        }
        return null;
    }

    private Class<?> listenerType() {
        for (Class<?> c = getClass(); c != null && c != BaseDialogFragment.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseDialogFragment.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class) return (Class<?>) arg;
                if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
            }
        }
        return Object.class;
    }
}
