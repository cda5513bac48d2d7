/*
 * Dense matrix stored as an array of rows, with sizes fixed at construction; reads and writes
 * check both indices before touching the array.
 */
package unnamed;

import java.io.Serializable;

final public class Array2DMatrix extends org.apache.commons.math4.legacy.linear.a implements Serializable {
	public final double[][] data;

	public Array2DMatrix(int rowDimension, int columnDimension) {
		super(0);
		// Dimensions below one are rejected, so data always has at least one row and data[0]
		// exists.
		if (rowDimension < 1) {
			throw new InvalidDimensionException(rowDimension);
		}
		if (columnDimension < 1) {
			throw new InvalidDimensionException(columnDimension);
		}
		data = new double[rowDimension][columnDimension];
	}

	/**
	 * Returns the column count, taken from the length of the first row; a 2x3 matrix gives 3.
	 */
	@Override
	public final int a() {
		return data != null && data[0] != null ? data[0].length : 0;
	}

	@Override
	public final double b(int row, int column) {
		MatrixIndexChecks.checkRowIndex(this, row);
		MatrixIndexChecks.checkColumnIndex(this, column);
		return data[row][column];
	}

	/**
	 * Returns the row count, so a 2x3 matrix gives 2.
	 */
	@Override
	public final int c() {
		return data == null ? 0 : data.length;
	}

	public final void setEntry(int row, int column, double value) {
		MatrixIndexChecks.checkRowIndex(this, row);
		MatrixIndexChecks.checkColumnIndex(this, column);
		data[row][column] = value;
	}
}
