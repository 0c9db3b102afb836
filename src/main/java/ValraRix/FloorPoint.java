/*
 * Mutable grid coordinate; both equals methods compare x and y. hashCode gives x + y * 256, so (3,
 * 2) hashes to 515 and points inside the 50 by 50 grid never collide.
 */
package ValraRix;

public class FloorPoint {
	FloorPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean equals(FloorPoint obj) {
		if (obj == null) return false;	//オブジェクトが存在しない
		if (x != obj.x) return false;	//Xが一致せず
		if (y != obj.y) return false;	//Yが一致せず
		return true;
	}

	@Override
	public int hashCode() {
		return x + (y << 8);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final FloorPoint other = (FloorPoint) obj;
		if (x != other.x) return false;
		if (y != other.y) return false;
		return true;
	}

	public int x;
	public int y;
}
