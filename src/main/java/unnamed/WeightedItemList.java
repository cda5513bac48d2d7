/*
 * Sparse map from solver variable ids to float weights, stored as a singly linked list inside
 * parallel arrays (keys, weights, nextIndex) and kept in ascending id order. Adding a new id
 * updates the variable's rowCount and registers the owner row with it, and removals undo that.
 * Slots are found past tailIndex, then in the last freed slot, then by scanning for a key of -1,
 * and the arrays double when none is free. registry.tertiary maps ids back to SolverVariable
 * objects for clear, getItemAt and toString.
 */
package unnamed;

import java.util.Arrays;

public final class WeightedItemList {
    public final RowOwner owner;
    public final MultiHolder registry;

    public int size = 0;
    public int capacity = 8;

    /**
     * Parallel arrays indexed by slot: the variable id, the slot of the next entry in list order
     * (-1 ends the list), and the weight.
     */
    public int[] keys = new int[capacity];
    public int[] nextIndex = new int[capacity];
    public float[] weights = new float[capacity];

    /**
     * Slot of the entry with the smallest id, or -1 when the list is empty.
     */
    public int headIndex = -1;
    /**
     * While not full, the highest slot used so far; once full, the slot most recently freed, which
     * is tried first for reuse.
     */
    public int tailIndex = -1;

    /**
     * Set once tailIndex has reached the end of the arrays, switching slot lookup to reuse freed
     * slots; cleared again when the arrays grow.
     */
    public boolean full = false;


    public WeightedItemList( RowOwner owner, MultiHolder registry ) {
        this.owner=owner;
        this.registry=registry;
    }

    /**
     * Adds value to the weight of var, inserting var when absent; removeFromRow decides whether a
     * weight that cancels to zero also unregisters the owner row from the variable.
     */
    public final void accumulate( SolverVariable var, float value, boolean removeFromRow ) {
        // Values within ±0.001 are treated as zero and leave the list untouched.
        if ( value > -0.001F && value < 0.001F ) {
            return;
        } else {
            int i = this.headIndex;
            // Empty list: the entry goes into slot 0 and becomes the head.
            if ( i == -1 ) {
                this.headIndex = 0;
                this.weights[0] = value;
                this.keys[0] = var.id;
                this.nextIndex[0] = -1;
                ++var.rowCount;
                var.addRow( this.owner );
                ++this.size;
                if ( !this.full ) {
                    ++this.tailIndex;
                    if ( this.tailIndex >= this.keys.length ) {
                        this.full = true;
                        this.tailIndex = this.keys.length - 1;
                    }
                }
            } else {
                int p = 0;
                int previous = -1;
                // The walk is bounded by size as well as by the -1 end marker, so at most size
                // entries are visited.
                while ( i != -1 && p < this.size ) {
                    if ( this.keys[i] == var.id ) {
                        this.weights[i] += value;
                        float value1 = this.weights[i];
                        // A sum within ±0.001 is snapped to zero, and the entry is unlinked, e.g.
                        // 0.5 plus −0.4995 gives 0.0005 and removes the id.
                        if ( value1 > -0.001F && value1 < 0.001F ) {
                            value1 = 0.0F;
                        }

                        this.weights[i] = value1;
                        if ( value1 == 0.0F ) {
                            if ( i == this.headIndex ) {
                                this.headIndex = this.nextIndex[i];
                            } else {
                                this.nextIndex[previous] = this.nextIndex[i];
                            }

                            if ( removeFromRow ) {
                                var.removeRow( this.owner );
                            }

                            if ( this.full ) {
                                this.tailIndex = i;
                            }

                            --var.rowCount;
                            --this.size;
                        }

                        return;
                    }

                    // Because ids are ascending, previous ends as the last entry with a smaller
                    // id, the insertion point for a new id.
                    if ( this.keys[i] < var.id ) {
                        previous = i;
                    }

                    i = this.nextIndex[i];
                    ++p;
                }

                // Once the arrays were filled, the last freed slot is reused
                i = this.tailIndex + 1;
                if ( this.full ) {
                    i = this.tailIndex;
                    if ( this.keys[i] != -1 ) {
                        i = this.keys.length;
                    }
                }

                // With no free slot at the tail, any slot whose key is -1 is reused while the list
                // holds fewer entries than the arrays.
                if ( i >= this.keys.length && this.size < this.keys.length ) {
                    for ( int k = 0; k < this.keys.length; ++k ) {
                        if ( this.keys[k] == -1 ) {
                            i = k;
                            break;
                        }
                    }
                }
                // No slot left: capacity doubles and the new entry takes the first new slot, e.g.
                // 8 entries in capacity 8 give capacity 16, slot 8 and tailIndex 8.
                if ( i >= this.keys.length ) {
                    i = this.keys.length;
                    this.capacity = this.capacity * 2;
                    this.full = false;
                    this.tailIndex = i - 1;
                    this.weights = Arrays.copyOf( this.weights, this.capacity );
                    this.keys = Arrays.copyOf( this.keys, this.capacity );
                    this.nextIndex = Arrays.copyOf( this.nextIndex, this.capacity );
                }
                this.keys[i] = var.id;
                this.weights[i] = value;
                // Links the new slot after previous to keep ascending ids, or in front of the head
                // when every id in the list is larger.
                if ( previous != -1 ) {
                    this.nextIndex[i] = this.nextIndex[previous];
                    this.nextIndex[previous] = i;
                } else {
                    this.nextIndex[i] = this.headIndex;
                    this.headIndex = i;
                }
                ++var.rowCount;
                var.addRow( this.owner );
                ++this.size;
                if ( !this.full ) {
                    ++this.tailIndex;
                }
                if ( this.tailIndex >= this.keys.length ) {
                    this.full = true;
                    this.tailIndex = this.keys.length - 1;
                }

            }
        }
    }

    /**
     * Unregisters the owner from each listed variable found in the registry and resets the list;
     * array contents stay in place and are overwritten by later inserts.
     */
    public final void clear() {
        int i = this.headIndex;
        for ( int p = 0; i != -1 && p < this.size; i = this.nextIndex[i] ) {
            SolverVariable value = ((SolverVariable[])this.registry.tertiary)[this.keys[i]];
            if ( value != null ) {
                value.removeRow( this.owner );
            }
            ++p;
        }
        this.headIndex = -1;
        this.tailIndex = -1;
        this.full = false;
        this.size = 0;
    }

    /**
     * Linear walk by id; an absent variable reads as weight 0.
     */
    public final float getWeight( SolverVariable variable ) {
        int i = this.headIndex;
        int p = 0;
        while (i != -1 && p < this.size) {
            if (this.keys [i] != variable.id) {
                i = this.nextIndex[i];
                ++p;
            } else {
                return this.weights[i];
            }
        }
        return 0.0F;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Walks p links from the head, so position p is the p-th smallest id; a position past the end
     * gives null.
     */
    public final SolverVariable getItemAt( int p ) {
        int i = this.headIndex;
        int q = 0;
        while (i != -1 && q < this.size) {
            if (q != p) {
                i = this.nextIndex[i];
                ++q;
            } else {
                return ((SolverVariable[])this.registry.tertiary)[this.keys[i]];
            }
        }
        return null;
    }

    /**
     * Same walk as getItemAt, returning the weight; a position past the end gives 0.
     */
    public final float getWeightAt( int p ) {
        int i = this.headIndex;
        int q = 0;
        while (i != -1 && q < this.size) {
            if (q != p) {
                i = this.nextIndex[i];
                ++q;
            } else {
                return this.weights[i];
            }
        }
        return 0.0F;
    }

    /**
     * Replaces the weight of variable, inserting it in id order when absent; a zero value removes
     * it and unregisters the owner row.
     */
    public final void setWeight( SolverVariable variable, float value ) {
        if ( value == 0.0F ) {
            this.remove( variable, true );
        } else {
            int i = this.headIndex;
            if ( i == -1 ) {
                this.headIndex = 0;
                this.weights[0] = value;
                this.keys[0] = variable.id;
                this.nextIndex[0] = -1;
                ++variable.rowCount;
                variable.addRow( this.owner );
                ++this.size;
                if ( !this.full ) {
                    ++this.tailIndex;
                    if ( this.tailIndex >= this.keys.length ) {
                        this.full = true;
                        this.tailIndex = this.keys.length - 1;
                    }
                }
            } else {
                int q = 0;
                int m = -1;
                while (i != -1 && q < this.size) {
                    if (this.keys[i] == variable.id) {
                        // An existing entry only gets its weight replaced; rowCount and row
                        // registration stay unchanged.
                        this.weights [i] = value;
                        return;
                    }
                    if (this.keys[i] < variable.id) {
                        m = i;
                    }
                    i = this.nextIndex[i];
                    ++q;
                }
                // Once the arrays were filled, the last freed slot is reused
                i = this.tailIndex + 1;
                if ( this.full ) {
                    i = this.tailIndex;
                    if ( this.keys[i] != -1 ) {
                        i = this.keys.length;
                    }
                }

                if ( i >= this.keys.length && this.size < this.keys.length ) {
                    for ( int k = 0; k < this.keys.length; ++k ) {
                        if ( this.keys[k] == -1 ) {
                            i = k;
                            break;
                        }
                    }
                }
                if ( i >= this.keys.length ) {
                    i = this.keys.length;
                    this.capacity = this.capacity * 2;
                    this.full = false;
                    this.tailIndex = i - 1;
                    this.weights = Arrays.copyOf( this.weights, this.capacity );
                    this.keys = Arrays.copyOf( this.keys, this.capacity );
                    this.nextIndex = Arrays.copyOf( this.nextIndex, this.capacity );
                }
                this.keys[i] = variable.id;
                this.weights[i] = value;
                if ( m != -1 ) {
                    this.nextIndex[i] = this.nextIndex[m];
                    this.nextIndex[m] = i;
                } else {
                    this.nextIndex[i] = this.headIndex;
                    this.headIndex = i;
                }
                ++variable.rowCount;
                variable.addRow( this.owner );
                ++this.size;
                if ( !this.full ) {
                    ++this.tailIndex;
                }
                // Unlike accumulate, the list is also marked full as soon as size reaches the
                // array length.
                if ( this.size >= this.keys.length ) {
                    this.full = true;
                }
                if ( this.tailIndex >= this.keys.length ) {
                    this.full = true;
                    this.tailIndex = this.keys.length - 1;
                }
            }
        }
    }

    /**
     * Unlinks variable and returns its former weight, or 0 when it is absent or the list is empty.
     */
    public final float remove( SolverVariable variable, boolean removeFromRow ) {
        int i = this.headIndex;
        if ( i != -1 ) {
            int p = 0;
            int m = -1;
            while ( i != -1 && p < this.size ) {
                if ( this.keys[i] == variable.id ) {
                    if ( i == this.headIndex ) {
                        this.headIndex = this.nextIndex[i];
                    } else {
                        this.nextIndex[m] = this.nextIndex[i];
                    }

                    if ( removeFromRow ) {
                        variable.removeRow( this.owner );
                    }

                    --variable.rowCount;
                    --this.size;
                    // Marks the slot free with -1 so later inserts can find it.
                    this.keys[i] = -1;
                    if ( this.full ) {
                        this.tailIndex = i;
                    }

                    return this.weights[i];
                }

                m = i;
                i = this.nextIndex[i];
                ++p;
            }

            return 0.0F;
        } else {
            return 0.0f;
        }
    }

    /**
     * Lists entries in id order as " -> weight : variable", with variables looked up in the
     * registry.
     */
    public final String toString() {
        int pos = this.headIndex;
        String line = "";

        for ( int cnt = 0; pos != -1 && cnt < this.size; pos = this.nextIndex[pos]) {
            line = new StringBuilder().append(line).append(" -> ").toString();
            line = new StringBuilder().append(line).append(weights[pos]).append(" : ").toString();
            line = new StringBuilder().append(line).append(((SolverVariable[])registry.tertiary)[keys[pos]]).toString();

            ++cnt;
        }
        return line;
    }
}
