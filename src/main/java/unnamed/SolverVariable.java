/*
 * Variable of a row-based constraint solver that tracks the ArrayRow objects referring to it. When
 * its value is fixed, or a definition is removed, it pushes the change to each of those rows. rows
 * holds no duplicates and grows by doubling, and rowCount marks its live prefix. id sets the order
 * used by compareTo.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public int id = -1; 
    public int index = -1; 

    public float value;
    public int priority = 0;
    public int type;
    public boolean added;
    
    public boolean updated = false;

    public final float[] previousValues = new float[9];
    public final float[] deltas = new float[9];
    public ArrayRow[] rows = new ArrayRow[16]; 

    public int rowCount = 0;

    public int uses = 0;

    public SolverVariable(int type) {
        this.type = type;
    }

    /**
     * Returns the variable to a reusable state: type 5, no id or index, zero value, no rows and
     * zeroed deltas.
     */
    public void reset() {
        this.type = 5;
        this.priority = 0;
        this.id = -1;
        index = -1; 
        this.value = 0.0f; 
        this.updated = false;
        for (int i = 0; i < rowCount; i++) {
            rows[i] = null;
        }
        rowCount = 0; 
        uses = 0;
        added = false;
        Arrays.fill(deltas, 0.0f);
    }

    @Override
    public int compareTo(Object o) {
        SolverVariable v = (SolverVariable) o;
        // Sorts by ascending id: ids 3 and 7 give -4, so id 3 comes first.
        return this.id - v.id; 
    }

    public void updateFrom(ConstraintSolver f, float value) {
        this.value = value;
        this.updated = true;
        int rowCount1 = rowCount;
        // Once its value is fixed, the variable gives up its index and updates each referring row.
        // The row list is then emptied.
        this.index = -1; 
        for (int i = 0; i < rowCount1; i++) {
            ArrayRow arrayRow = rows[i]; 
            arrayRow.update(f, this, false);
        }
        rowCount = 0;
    }

    public void removeFrom(ConstraintSolver f, ArrayRow definition) {
        int count = rowCount;
        for (int i = 0; i < count; i++) {
            ArrayRow arrayRow = rows[i];
            arrayRow.remove(f, definition, false); 
        }
        rowCount = 0;
    }

    public void addRow(ArrayRow a) {
        int i = 0; 
        while (i < rowCount) { 
            if (rows[i] == a) { 
                return; 
            }
            i++; 
        }
        if (rowCount >= rows.length) {
            // Capacity doubles when full, so adding the 17th distinct row grows the array from 16
            // to 32.
            rows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[rowCount] = a; 
        rowCount++;
    }

    public void removeRow(ArrayRow a) {
        int rowCount1 = rowCount;
        for (int i = 0; i < rowCount1; i++) {
            if (rows[i] == a) {
                // Later entries shift left by one to keep the live prefix contiguous; removing a
                // row that is not present changes nothing.
                while (i < rowCount1 - 1) {
                    rows[i] = rows[i + 1];
                    i++;
                }
                rowCount--;
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "" + id;
    }
}
