/*
 * Entries are weak references registered with a queue, and every public call first removes entries
 * whose objects were collected. get also removes the entry it returns.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * WeakRefPool keeps objects as {@link WeakReference}s and returns the most recently added one
 * that is still reachable.
 */
public final class WeakRefPool {
   private final ObjectVector<Reference<Object>> strongRefs = new ObjectVector(new Reference[16], 0);
   private final ReferenceQueue<Object> queue = new ReferenceQueue();

   private final void drainQueue() {
      while (true) {
         Reference ref = this.queue.poll();
         if (ref == null) {
            return;
         }

         strongRefs.remove(ref);
      }
   }

   public final Object get() {
      this.drainQueue();

      while (this.strongRefs.getSize() != 0) {
         ObjectVector refs = this.strongRefs;
         // Pops from the end and drops cleared references along the way, so an empty or fully
         // collected pool returns null.
         Object value = ((Reference)refs.removeAt(refs.getSize() - 1)).get();
         if (value != null) {
            return value;
         }
      }

      return null;
   }

   public final void add(Object obj) {
      this.drainQueue();
      // Registering with the queue lets drainQueue find and remove this entry once its object is
      // collected.
      WeakReference ref = new WeakReference(obj, this.queue);
      this.strongRefs.add(ref);
   }
}
