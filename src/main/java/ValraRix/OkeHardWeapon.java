/*
 * Describes a weapon part as a type code plus range, rate, damage, weight, speed and heat, and
 * converts it to and from one comma-separated line. load parses the kind of line that save writes,
 * mapping the type letter A, L, S, M or R to its code, so a weapon written by save and loaded back
 * ends with the same fields.
 */
package ValraRix;

public class OkeHardWeapon extends OkeHardParts {
    static final int ASSALUT = 0;
    static final int LASER = 1;
    static final int SHOTGUN = 2;
    static final int MISSILE = 10;
    static final int ROCKET = 11;
    /**
     * Any type without its own case in save, including NONE read from an unknown letter, is
     * written as "-", which load maps back to NONE.
     */
    static final int NONE = -1;
    
    int ntype;
    int max_range;
    int base_rate;
    int damage;
    int speed;
    int heat;
    
    OkeHardWeapon() {
        ntype = ASSALUT;
        name = "";
        max_range = 0;
        base_rate = 0;
        weight = 0;
        damage = 0;
        speed = 0;
        heat = 0;
    }
    
    OkeHardWeapon(int mytype, String myname, int mymax_range, int myrate, int mydamage, int myweight, int myspeed, int myheat) {
        ntype = mytype;
        name = myname;
        max_range = mymax_range;
        base_rate = myrate;
        damage = mydamage;
        weight = myweight;
        speed = myspeed;
        heat = myheat;
    }
    
    public String get_category() {
        return "WEAPON";
    }
    
    public int get_type() {
        return ntype;
    }

    public int get_max_range() {
        return max_range;
    }

    public int get_base_rate() {
        return base_rate;
    }

    public int get_damage() {
        return damage;
    }

    public int get_speed() {
        return speed;
    }

    public int get_heat() {
        return heat;
    }

    public void load(String s) {
        String field[];
        
        // Fields are expected in this order: name, type letter, max_range, base_rate, damage,
        // weight, speed, heat. For "Gun,L,5,3,10,20,1,2" the result is LASER, range 5, rate 3,
        // damage 10, weight 20, speed 1, heat 2; a non-numeric number field makes Integer.parseInt
        // throw NumberFormatException after ntype and name have already been replaced.
        field = CHutil.split(s, ',');
        if (field[1].equals("A"))
            ntype = ASSALUT;
        else if (field[1].equals("L"))
            ntype = LASER;
        else if (field[1].equals("S"))
            ntype = SHOTGUN;
        else if (field[1].equals("M"))
            ntype = MISSILE;
        else if (field[1].equals("R"))
            ntype = ROCKET;
        else
            ntype = NONE;
        name = field[0];
        max_range = Integer.parseInt(field[2]);
        base_rate = Integer.parseInt(field[3]);
        damage = Integer.parseInt(field[4]);
        weight = Integer.parseInt(field[5]);
        speed = Integer.parseInt(field[6]);
        heat = Integer.parseInt(field[7]);
    }

    public String save() {
        String s;
        s = name + ",";
        switch(ntype) {
            case ASSALUT:
                s += "A,";
                break;
            case LASER:
                s += "L,";
                break;
            case SHOTGUN:
                s += "S,";
                break;
            case MISSILE:
                s += "M,";
                break;
            case ROCKET:
                s += "R,";
                break;
            default:
                s += "-,";
        }
        s += max_range + "," + base_rate + "," + damage + "," + weight + "," + speed + "," + heat;
        return s;
    }
}
