// Stand-in for the SheetMenu library (not served by the registries): inflates the menu resource
// and shows its titles in a dialog; a pick hands that MenuItem to the click listener.
package ru.whalemare.sheetmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;

public class SheetMenu {

    private Context context;
    private String title;
    private int menu;
    private MenuItem.OnMenuItemClickListener click;

    public static SheetMenu with(Context context) {
        SheetMenu sheetMenu = new SheetMenu();
        sheetMenu.context = context;
        return sheetMenu;
    }

    public SheetMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public SheetMenu setMenu(int menu) {
        this.menu = menu;
        return this;
    }

    public SheetMenu setClick(MenuItem.OnMenuItemClickListener click) {
        this.click = click;
        return this;
    }

    public void show() {
        final MenuBuilder menuBuilder = new MenuBuilder(context);
        new MenuInflater(context).inflate(menu, menuBuilder);
        CharSequence[] titles = new CharSequence[menuBuilder.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menuBuilder.getItem(i).getTitle();
        }
        // Picks appear in a plain AlertDialog list, so menu item icons are dropped, unlike the
        // SheetMenu library, which shows the menu in a bottom sheet with icons.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.onMenuItemClick(menuBuilder.getItem(which));
                    }
                })
                .show();
    }
}
