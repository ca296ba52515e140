// Replacement for Thirst Was Taken's player thirst.
package cn.mlus.thirst.content.thirst;

public class PlayerThirst {
    public static final int MAX_THIRST = 20;
    private int thirst = MAX_THIRST;
    private int quenched = 5;

    public int getThirst() { return thirst; }

    public void setThirst(int thirst) {
        this.thirst = thirst;
        quenched = Math.min(quenched, thirst);
    }

    public int getQuenched() { return quenched; }

    public void drink(int thirst, int quenched) {
        this.thirst = Math.min(this.thirst + thirst, MAX_THIRST);
        this.quenched = Math.min(this.quenched + quenched, this.thirst);
    }
}
