/*
 * Holds a CPU part: a speed value, defaulting to 1, with the inherited name and weight. load
 * parses "name,speed,weight", the same order that save writes.
 */
package ValraRix;

public class OkeHardCpu extends OkeHardParts {
	@Override
	public String get_category() {
		return "CPU";
	}

	OkeHardCpu() {
		speed = 1;
		name = "";
		weight = 0;
	}

	OkeHardCpu(int speed, String name, int weight) {
		this.speed = speed;
		this.name = name;
		this.weight = weight;
	}

	public int get_speed() {
		return speed;
	}

	@Override
	public void load(String line) {
		String[] field = CHutil.split(line, ',');
		name = field[0];
		speed = Integer.parseInt(field[1]);
		weight = Integer.parseInt(field[2]);
	}

	@Override
	public String save() {
		String s = name + "," + speed + "," + weight;
		return s;
	}
	int speed;
}
