/*
 * Keeps at most capacity entries and drops the least recently used one when a new key arrives at
 * full size. A map finds the node for a key, and a doubly linked list through the same nodes
 * orders them by recency, with the newest at the head and the oldest at the tail. Both get and put
 * move the touched node to the head. Keys match by equals and hashCode. Once cleanUp has run, get
 * and put throw NullPointerException.
 */
package ir.dorrora.sesoot.data.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K extends BaseKey, V extends BaseValue> {

    /**
     * Iterates in insertion order, not recency, so toString does not show LRU order.
     */
    private Map<K, Node<K,V>> cache = new LinkedHashMap<>();

    /**
     * Must be at least 1: with 0, the first put reaches evictEldest while tail is still null.
     */
    private final int capacity;
    // head is the most recently used node, tail the least recently used one
    private Node<K, V> head;
    private Node<K, V> tail;

    public LruCache(int capacity) {
        this.capacity = capacity;
    }

    private void evictEldest() {
        cache.remove(tail.key);
        tail = tail.prev;
        if (tail != null) {
            tail.next = null;
        } else {
            head = null;
        }
    }

    private void moveToFront(Node<K, V> node) {
        if (node == head) {
            return;
        }

        node.prev.next = node.next;

        // Example: with A, B, C from head to tail, get(C) sets B.next to null, makes B the tail,
        // and addToFront then gives C, A, B.
        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        addToFront(node);
    }

    private void addToFront(Node<K, V> node) {
        node.next = head;
        node.prev = null;

        if (head != null) {
            head.prev = node;
        }

        head = node;

        if (tail == null) {
            tail = head;
        }
    }

    public V get(K key) {

        // Returns null both for a missing key and for a key stored with a null value.
        if(cache.containsKey(key)){
            final Node<K, V> node = cache.get(key);
            moveToFront(node);
            return node.value;
        }
        return null;
    }

    public void put(K key, V value){
        if(cache.containsKey(key)){
            final Node<K, V> node = cache.get(key);
            node.value = value;
            moveToFront(node);
        }else{
            final Node<K, V> node = new Node<>(key, value);
            // Eviction runs before the new node is linked, so the old tail is removed and never
            // the new entry. Example with capacity 2: put A and put B give B, A; put C then evicts
            // A, leaving C, B.
            if(cache.size() >= capacity){
                evictEldest();
                addToFront(node);
            }else{
                addToFront(node);
            }
            cache.put(key, node);
        }
    }

    @Override
    public String toString() {
        return cache.toString();
    }

    public void cleanUp(){
        cache = null;
        head = null;
        tail = null;
    }

    /**
     * Each node is both the map's value and a link in the recency list, and it keeps its key so
     * that evictEldest can remove the map entry.
     */
    class Node<K, V>{

        private K key;
        private V value;
        private Node<K, V> prev;
        private Node<K, V> next;

        private Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return "Node [key=" + key + ", value=" + value + "]";
        }


    }

}
