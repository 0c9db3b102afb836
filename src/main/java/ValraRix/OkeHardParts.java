/*
 * Base for hardware parts: holds a name and weight, and leaves text loading, saving and category
 * reporting to subclasses.
 */
package ValraRix;

public abstract class OkeHardParts {
   String name;
   int weight;
   
   public abstract void load(String op);

   public abstract String save();
 
   public String get_name() {
       return name;
   }

   public int get_weight() {
       return weight;
   }
   
   public abstract String get_category();

}
