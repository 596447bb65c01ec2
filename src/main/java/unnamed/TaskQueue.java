/*
 * Queues Runnables without locks in a chain of ConcurrentRing segments. _cur points at the active
 * ring and is changed only by compare-and-set through curUpdater. offer, close and
 * removeFirstOrNull each work on the current ring. When the ring cannot serve the request, they
 * take its successor from grow, move _cur to it and retry. size reads the current ring's packed
 * state directly.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class TaskQueue {
   public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(
      TaskQueue.class, Object.class, "_cur"
   );
   private volatile Object _cur = new ConcurrentRing(8, false);

   public final boolean offer(Runnable task) {
      while (true) {
         AtomicReferenceFieldUpdater updater = curUpdater;
         ConcurrentRing ring = (ConcurrentRing)updater.get(this);
         int result = ring.tryAdd(task);
         // Result 0 returns true, 1 moves to the ring from grow and retries, and 2 returns false.
         // Any other value loops again on the same ring.
         if (result == 0) {
            return true;
         }

         if (result == 1) {
            ConcurrentRing next = ring.grow();

            // The loop ends once this thread installs next or another thread has already replaced
            // ring. In either case the outer loop retries on the newer ring.
            do {
               if (updater.compareAndSet(this, ring, next)) {
                  break;
               }
            } while (updater.get(this) == ring);
         } else if (result == 2) {
            return false;
         }
      }
   }

   public final void close() {
      AtomicReferenceFieldUpdater updater = curUpdater;

      while (true) {
         ConcurrentRing ring = (ConcurrentRing)updater.get(this);
         // If tryClose fails, the ring is replaced by its successor and the close is retried
         // there.
         if (ring.tryClose()) {
            return;
         }

         ConcurrentRing next = ring.grow();

         do {
            if (updater.compareAndSet(this, ring, next)) {
               break;
            }
         } while (updater.get(this) == ring);
      }
   }

   public final int size() {
      ConcurrentRing ring = (ConcurrentRing)curUpdater.get(this);
      // getClass throws NullPointerException if _cur is null, before the state is read.
      ring.getClass();
      // Example: a low field of 5 and a high field of 12 give 7. After wraparound, a low field of
      // 1073741822 and a high field of 3 give 3 - 1073741822, which masked to 30 bits is 5.
      long state = ConcurrentRing.stateUpdater.get(ring);
      // the state packs two 30-bit indices; the size is their masked difference
      return 1073741823 & (int)((state & 1152921503533105152L) >> 30) - (int)(state & 1073741823L);
   }

   public final Object removeFirstOrNull() {
      AtomicReferenceFieldUpdater updater = curUpdater;

      while (true) {
         ConcurrentRing ring = (ConcurrentRing)updater.get(this);
         Object element = ring.tryPoll();
         // Only EMPTY sends the loop on to the successor ring. Any other value, null included, is
         // returned to the caller.
         if (element != ConcurrentRing.EMPTY) {
            return element;
         }

         ConcurrentRing next = ring.grow();

         do {
            // As in offer, a failed swap ends once another thread has moved _cur past this ring.
            if (updater.compareAndSet(this, ring, next)) {
               break;
            }
         } while (updater.get(this) == ring);
      }
   }
}
