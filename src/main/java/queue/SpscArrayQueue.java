/*
 * Bounded ring buffer for one producer and one consumer, stored in the inherited
 * AtomicReferenceArray with a power-of-two length. Indices grow without bound and are masked to a
 * slot. A slot is free while it holds null: offer fills it, and poll empties it.
 */
package queue;

import io.reactivex.annotations.Nullable;

import io.reactivex.internal.fuseable.SimplePlainQueue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.util.Pow2;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements SimplePlainQueue<E> {
    private static final long serialVersionUID = -1296597691183856449L;

    private static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final AtomicLong producerIndex;


    public final AtomicLong consumerIndex;

    public long cachedConsumerIndex;

    public final int lookAheadStep;
    public final int mask;

    /**
     * The look-ahead uses the requested capacity, not the rounded length. Capacity 100 gives 128
     * slots, mask 127 and step 25. Below 4 the step is 0, so offer checks only its own slot.
     */
    public SpscArrayQueue(final int capacity) {
        super(Pow2.roundToPowerOfTwo(capacity));
        mask = this.length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }


    /**
     * For example, with 128 slots index 130 maps to 130 & 127 = 2.
     */
    public int calcIndex(final long index) {
        return mask & (int) index;
    }


    public E lvElement(final int index) {
        return get(index);
    }

    @Override
    public void clear() {
        while(poll()!= null || !isEmpty()) {

        }
    }

    @Override
    public boolean offer(E e1, E e2) {
        return offer(e1) && offer(e2);
    }

    public void soConsumerIndex(final long v) {
        consumerIndex.lazySet(v);
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    public void soElement(final int index, final E e) {
        lazySet(index, e);
    }


    public void soProducerIndex(final long v) {
        producerIndex.lazySet(v);
    }

    @Override
    public boolean offer(final E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        final int offset = calcOffset(producerIndex, mask);

        // Occupied slots form one run that the consumer empties in order. So if the slot step
        // places ahead is null, every write below that index needs no check. Otherwise offer tests
        // its own slot and reports full if it is occupied.
        if (producerIndex >= cachedConsumerIndex) {
            long lookAheadStep = this.lookAheadStep;
            final int lookAheadElementOffset = calcOffset(producerIndex + lookAheadStep, mask);
            if (null == lvElement(lookAheadElementOffset)) {
                cachedConsumerIndex = producerIndex + lookAheadStep;
            } else {
                if (null != lvElement(offset)) {
                    return false;
                }
            }
        }
        soElement(offset, e);
        soProducerIndex(producerIndex + 1);
        return true;
    }

    @Override
    @Nullable
    public E poll() {
        final long consumerIndex = this.consumerIndex.get();
        final int index = calcIndex(consumerIndex);
        final E v = lvElement(index);

        // A null slot means empty; poll never reads producerIndex.
        if (null == v) {
            return null;
        }

        soConsumerIndex(consumerIndex + 1);
        // Nulling the slot frees it for offer, which inspects slot contents rather than
        // consumerIndex.
        soElement(index, null);
        return v;
    }


    public int calcOffset(long index, int mask) {
        return (int) index & mask;
    }
}
