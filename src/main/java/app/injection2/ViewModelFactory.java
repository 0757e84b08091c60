/*
 * Creates ViewModels for the AndroidX ViewModelProvider from a map of class keys to providers:
 * create first tries the exact class, then the first registered class that is a subtype of the
 * requested one, and otherwise throws.
 */
package app.injection2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;
import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            //没有精确匹配时，遍历Map集合，找出可赋值给modelClass的类别
            for (Map.Entry<Class<? extends ViewModel>,
                    Provider<ViewModel>> entry : creators.entrySet()) {
                // isAssignableFrom requires the key to be a subtype: asking for BaseVm when only
                // SubVm, which extends BaseVm, is registered uses SubVm's provider; with several
                // matches the map's iteration order decides.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }

        }
        //到这里还没有的话直接谁都不是，抛出异常
        if (creator == null) {
            throw new IllegalArgumentException("unknown ViewModel class " + modelClass);
        }
        //取得实例，将其强转为泛型传进来的类型
        try {
            // The cast is unchecked because T is erased, and any exception from the provider,
            // checked or not, comes out wrapped in RuntimeException.
            return (T) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



}
