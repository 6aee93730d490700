/*
 * Checks HashedLinkedMap against androidx FastSafeIterableMap. The first test compares return
 * values, membership, size and iteration order after random putIfAbsent and remove sequences. The
 * second compares what iterators visit while the map is changed during iteration.
 */
package util.collections;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.internal.FastSafeIterableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

public class HashedLinkedMapTest {

    @Test
    public void randomOpsEqualAndroidx() {
        // The fixed seed makes every run repeat the same sequence. Fifty runs of 40 operations
        // over only 12 keys make repeated puts and removals of absent keys common.
        Random random = new Random(3);
        for (int run = 0; run < 50; run++) {
            HashedLinkedMap<Integer, Integer> map = new HashedLinkedMap<>();
            FastSafeIterableMap<Integer, Integer> real = new FastSafeIterableMap<>();
            for (int op = 0; op < 40; op++) {
                int key = random.nextInt(12);
                // About one operation in three is a remove, and the rest are putIfAbsent.
                if (random.nextInt(3) == 0) {
                    assertEquals(real.remove(key), map.remove(key));
                } else {
                    // The value is the operation index, so putIfAbsent on a present key must
                    // return the older value and keep it.
                    assertEquals(real.putIfAbsent(key, op), map.putIfAbsent(key, op));
                }
                assertEquals(real.contains(key), map.contains(key));
            }
            assertEquals(real.size(), map.size);
            assertEquals(visit(real.iterator(), null), visit(map.iterator(), null));
        }
    }

    @Test
    public void removalAndAdditionWhileIteratingEqualAndroidx() {
        HashedLinkedMap<Integer, Integer> map = new HashedLinkedMap<>();
        FastSafeIterableMap<Integer, Integer> real = new FastSafeIterableMap<>();
        for (int i = 0; i < 6; i++) {
            map.putIfAbsent(i, i);
            real.putIfAbsent(i, i);
        }
        // at each visited key: remove it and the next key, append key + 10
        List<Object> expected = visit(real.iteratorWithAdditions(), (k) -> {
            real.remove(k);
            real.remove(k + 1);
            real.putIfAbsent(k + 10, k);
        });
        List<Object> actual = visit(map.listenerIterator(), (k) -> {
            map.remove(k);
            map.remove(k + 1);
            map.putIfAbsent(k + 10, k);
        });
        assertEquals(expected, actual);
        // the plain iterator stops at the tail it started with
        assertEquals(visit(real.iterator(), (k) -> real.putIfAbsent(k + 100, k)),
                visit(map.iterator(), (k) -> map.putIfAbsent(k + 100, k)));
    }

    interface Step {
        void at(int key);
    }

    private static List<Object> visit(Iterator<?> iterator, Step step) {
        List<Object> seen = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            seen.add(entry.getKey() + "=" + entry.getValue());
            // Keys of 100 and above get no step. This ends the chain in which each visited key k
            // appends k+10, and it keeps the k+100 keys added by the plain-iterator check from
            // adding more.
            if (step != null && (Integer) entry.getKey() < 100) {
                step.at((Integer) entry.getKey());
            }
        }
        return seen;
    }
}
