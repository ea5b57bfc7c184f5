package app.model;

/* Left out (README): copy of a Glide model-loading class (ModelLoaderRegistry, ResourceLoader.FileDescriptorFactory, StringLoader/UrlLoader); Glide's own public classes do this, and the copy needs Glide's ModelLoader types under made-up names
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import com.bumptech.glide.Registry;

*/
/**
 * Registry of model-to-data loader factories. Entries keep registration order, and every method
 * locks on the instance, so the inProgress set is only touched under that lock.
 */
/* (continued)
public final class ModelLoaderRegistry {

  public static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory(10);
  public static final EmptyModelLoader EMPTY_LOADER = new EmptyModelLoader(2);

  public final MultiModelLoaderFactory factory;
  public final ArrayList entries;
  public final HashSet inProgress;
  public final Pools.Pool logger;

  public ModelLoaderRegistry(Pools.Pool logger) {
    MultiModelLoaderFactory factory = DEFAULT_FACTORY;
    entries = new ArrayList();
    inProgress = new HashSet();
    this.logger = logger;
    this.factory = factory;
  }

  public final synchronized void register(
      Class modelClass, Class dataClass, ModelLoaderFactory factory) {
    ModelLoaderEntry entry = new ModelLoaderEntry(modelClass, dataClass, factory);
    ArrayList list = entries;
    list.add(list.size(), entry);
  }

  public final synchronized ArrayList buildModelLoaders(Class modelClass) {
    try {
      ArrayList list = new ArrayList();
      for (ModelLoaderEntry entry : (ArrayList<ModelLoaderEntry>) entries) {
        // An entry in inProgress is being built further up this same call chain. Skipping it stops
        // a factory that asks the registry for its own model class from recursing forever.
        if (!inProgress.contains(entry) && entry.modelClass.isAssignableFrom(modelClass)) {
          inProgress.add(entry);
          list.add(entry.factory.build(this));
          inProgress.remove(entry);
        }
      }
      return list;
    } catch (Throwable e) {
      // A failed build leaves entries marked as in progress. Clearing the whole set before
      // rethrowing lets later calls see every entry again.
      inProgress.clear();
      throw e;
    }
  }

  public final synchronized ModelLoader buildLoader(Class modelClass, Class dataClass) {
    try {
      ArrayList list = new ArrayList();
      boolean skippedInProgress = false;
      for (ModelLoaderEntry entry : (ArrayList<ModelLoaderEntry>) entries) {
        if (inProgress.contains(entry)) {
          skippedInProgress = true;
        } else if (entry.modelClass.isAssignableFrom(modelClass)
            && entry.dataClass.isAssignableFrom(dataClass)) {
          inProgress.add(entry);
          list.add(entry.factory.build(this));
          inProgress.remove(entry);
        }
      }
      // Several matches are wrapped in one composite loader. A single match is returned as is.
      if (list.size() > 1) {
        MultiModelLoaderFactory factory = this.factory;
        Pools.Pool callback = this.logger;
        factory.getClass();
        return new CompositeModelLoader(1, list, callback);
      } else if (list.size() == 1) {
        return (ModelLoader) list.get(0);
      } else if (skippedInProgress) {
        return EMPTY_LOADER;
      } else {
        throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
      }
    } catch (Throwable e) {
      inProgress.clear();
      throw e;
    }
  }

  public final synchronized ArrayList getDataClasses(Class modelClass) {
    ArrayList list;
    list = new ArrayList();
    for (ModelLoaderEntry entry : (ArrayList<ModelLoaderEntry>) entries) {
      // contains keeps each data class once, in first-registered order.
      if (!list.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        list.add(entry.dataClass);
      }
    }
    return list;
  }
}
*/
