/*
 * Connects a SaveableRegistry to a saved-state registry. rememberRegistry reads any restored
 * Bundle under a prefixed key, converts it to a map, and builds a registry that uses isSaveable as
 * its filter. If no provider exists under the key, it registers one that saves the registry back
 * into a Bundle. The returned disposable unregisters that provider only when this call registered
 * it. consumeRegistry derives the key from the parent view's tag or id.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SaveableStateUtils {
   /**
    * Checked with isInstance, so subclasses and implementations of these types count as saveable.
    */
   private static final Class[] SAVEABLE_TYPES = new Class[]{Serializable.class, Parcelable.class, String.class, SparseArray.class, Binder.class, Size.class, SizeF.class};

   public static final Bundle toBundle(SaveableRegistry registry) {
      return toBundleMap(registry.performSave());
   }

   public static final boolean isSaveable(Object it) {
      return isSaveableValue(it);
   }

   public static final UnitValue unregisterIfNeeded(boolean androidBackportFlag, StateRegistry savedStateRegistry, String key) {
      if (androidBackportFlag) {
         savedStateRegistry.unregisterProvider(key);
      }

      return UnitValue.INSTANCE;
   }

   public static final DisposableSaveableRegistry consumeRegistry(View view, StateRegistryOwner owner) {
      ViewParent parent = view.getParent();
      View viewWithSavedState = (View)parent;
      // A String tag is preferred; otherwise the view id is used, so id 42 gives the key
      // "SaveableStateRegistry:42".
      Object tagValue = viewWithSavedState.getTag(ViewTagIds.saveableIdTag);
      String tag = tagValue instanceof String ? (String)tagValue : null;
      if (tag == null) {
         tag = String.valueOf(viewWithSavedState.getId());
      }

      return rememberRegistry(tag, owner);
   }

   public static final DisposableSaveableRegistry rememberRegistry(String key, StateRegistryOwner owner) {
      String finalKey = "SaveableStateRegistry:" + key;
      StateRegistry savedStateRegistry = owner.getSavedStateRegistry();
      Bundle restored = savedStateRegistry.consumeRestoredState(finalKey);
      SaveableRegistry registry = SaveableRegistries.create(restored != null ? fromBundle(restored) : null, SaveableStateUtils::isSaveable);
      StateRegistry.Provider provider = savedStateRegistry.getProvider(finalKey);
      boolean registered = false;
      // Registers only when the key has no provider. An IllegalArgumentException from registration
      // is swallowed, which leaves registered false so disposal will not unregister.
      if (provider == null) {
         try {
            savedStateRegistry.registerProvider(finalKey, () -> toBundle(registry));
            registered = true;
         } catch (IllegalArgumentException ignored) {
         }
      }

      // Copied into an effectively final local so the lambda can capture it.
      boolean unregister = registered;
      return new DisposableSaveableRegistry(registry, () -> unregisterIfNeeded(unregister, savedStateRegistry, finalKey));
   }

   private static final boolean isSaveableValue(Object value) {
      // A state holder counts only with one of the three listed policies, and its value must be
      // null or itself saveable, checked recursively.
      if (value instanceof SnapshotState) {
         SnapshotState mutableState = (SnapshotState)value;
         if (mutableState.getPolicy() != SnapshotPolicies.structuralPolicy() && mutableState.getPolicy() != SnapshotPolicies.referentialPolicy() && mutableState.getPolicy() != SnapshotPolicies.neverEqualPolicy()) {
            return false;
         } else {
            Object nestedValue = mutableState.getValue();
            if (nestedValue == null) {
               return true;
            } else {
               return isSaveableValue(nestedValue);
            }
         }
      } else if (value instanceof FunctionMarker && value instanceof Serializable) {
         return false;
      } else {
         Class[] types = SAVEABLE_TYPES;
         int count = types.length;

         for(int index = 0; index < count; ++index) {
            Class aClass = types[index];
            if (aClass.isInstance(value)) {
               return true;
            }
         }

         return false;
      }
   }

   private static final Bundle toBundleMap(Map map) {
      Bundle bundle = new Bundle();

      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         String key = (String)entry.getKey();
         List list = (List)entry.getValue();
         // Each value must be a List; any list that is not an ArrayList is copied, since the
         // Bundle call takes an ArrayList.
         bundle.putParcelableArrayList(key, list instanceof ArrayList ? (ArrayList)list : new ArrayList(list));
      }

      return bundle;
   }

   private static final Map fromBundle(Bundle bundle) {
      // A LinkedHashMap keeps the order in which the Bundle's keys are iterated.
      Map map = new LinkedHashMap();

      for (String key : bundle.keySet()) {
         ArrayList list = bundle.getParcelableArrayList(key);
         map.put(key, list);
      }

      return map;
   }
}
