/*
 * Unbounded linked queue. A single empty node starts as both head and tail. offer atomically swaps
 * a new node into producerNode and then links the old tail to it. poll moves consumerNode along
 * those links and takes the value out of each node it reaches, so that node becomes the next empty
 * head. The queue is empty when both references point at one node.
 */
package queue;

import io.reactivex.annotations.Nullable;

import io.reactivex.internal.fuseable.SimplePlainQueue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class LinkedQueue<T> implements SimplePlainQueue<T> {


    /**
     * Each node is its own atomic next pointer. Because setNext uses lazySet, the link may become
     * visible after the tail swap.
     */
    public static final class Node<E> extends AtomicReference<Node<E>> {
        private static final long serialVersionUID = 2404266111789071508L;
        private E value;

        public Node() {
        }

        /**
         * Clearing the value lets the node act as the empty head without keeping the element
         * reachable.
         */
        public E takeValue() {
            E e = getValue();
            setValue(null);
            return e;
        }

        public E getValue() {
            return value;
        }

        public Node<E> getNext() {
            return get();
        }

        public void setNext(Node<E> n) {
            lazySet(n);
        }

        public void setValue(E value) {
            this.value = value;
        }

        public Node(E val) {
            setValue(val);
        }
    }

    private final AtomicReference<Node<T>> producerNode = new AtomicReference<>();
    private final AtomicReference<Node<T>> consumerNode = new AtomicReference<>();

    public Node<T> peekConsumerNode() {
        return consumerNode.get();
    }

    public Node<T> loadConsumerNode() {
        return consumerNode.get();
    }

    public Node<T> loadProducerNode() {
        return producerNode.get();
    }

    public LinkedQueue() {
        final Node<T> node = new Node<>();
        setConsumerNode(node);
        exchangeProducerNode(node);

    }

    @Override
    public void clear() {
        while (poll() != null && !isEmpty()) {

        }
    }


    @Override
    public boolean offer(T e1, T e2) {
        offer(e1);
        offer(e2);
        return true;
    }

    public void setConsumerNode(Node<T> node) {
        consumerNode.lazySet(node);
    }

    @Override
    public boolean isEmpty() {
        return loadConsumerNode() == loadProducerNode();
    }

    public Node<T> exchangeProducerNode(Node<T> node) {
        return producerNode.getAndSet(node);
    }

    @Override
    public boolean offer(final T e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        final Node<T> nextNode = new Node<>(e);
        // The swap happens before the link, so for a moment the new tail is unreachable from the
        // head; poll spins through that window.
        exchangeProducerNode(nextNode).setNext(nextNode);
        return true;
    }

    /**
     * Returns null only when the head has no successor and is also the tail.
     */
    @Override
    @Nullable
    public T poll() {
        final Node<T> currConsumerNode = peekConsumerNode();
        Node<T> nextNode = currConsumerNode.getNext();

        if (nextNode != null) {

            final T nextValue = nextNode.takeValue();

            setConsumerNode(nextNode);
            return nextValue;
        } else
            if (currConsumerNode != loadProducerNode()) {

            // a producer has swapped the node in but not linked it yet
            while ((nextNode = currConsumerNode.getNext()) == null) {

            }

            final T nextValue = nextNode.takeValue();

            setConsumerNode(nextNode);
            return nextValue;
        }

        return null;
    }


}
